/*
 * Stand-in for the app's server, which cannot be reached from here: its state. Members, their
 * answers and photos, requests, dates, questions, notifications, orders and memberships are held
 * in memory, seeded from seed.json beside this file; the seed's relations are made through the
 * same rules as the app's requests. No seed makes an account paid: only confirmOrder and applyIpn,
 * reached from the app's payment requests, do.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Store {

    /** A refused request: code and message go back in response_status. */
    public static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Account {
        public final String accNo;
        public final String email;
        String passwd, fbId, smsCode, smsPhone, isPublic = "Y", expiry;
        int step, dateNo, restDates, interval;
        boolean vip;
        double x, y;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<Integer, Set<String>> quizDone = new HashMap<>();
        final List<Photo> photos = new ArrayList<>();
        final Map<String, String> verify = new LinkedHashMap<>();
        final Map<String, Long> favourites = new LinkedHashMap<>();
        final Set<Integer> favQuestions = new TreeSet<>();
        final Set<String> seen = new LinkedHashSet<>();
        final List<String> services = new ArrayList<>();

        Account(String accNo, String email) {
            this.accNo = accNo;
            this.email = email;
            for (String k : new String[]{"id_verify", "work_verify", "edu_verify", "income_verify"}) verify.put(k, "0");
        }

        public String field(String key) {
            String v = fields.get(key);
            return v == null ? "" : v;
        }

        public int step() {
            return step;
        }

        public boolean isPaid() {
            return expiry != null && expiry.compareTo(day(0)) >= 0;
        }

        public boolean isVip() {
            return vip && isPaid();
        }

        /** For tests of renewal: a paid membership then ends in this many days; an unpaid one stays unpaid. */
        public void expireIn(int days) {
            if (!isPaid()) throw new IllegalStateException("only a paid membership can be moved");
            expiry = day(days);
        }

        Photo primary() {
            for (Photo ph : photos) if (ph.primary) return ph;
            return null;
        }

        String primaryFile() {
            Photo ph = primary();
            return ph == null ? "" : ph.filename;
        }
    }

    static class Photo {
        int id;
        String filename;
        boolean primary, verified;

        String visible() {
            return primary ? (verified ? "D" : "X") : (verified ? "P" : "XP");
        }
    }

    /** One member's answer to another: Y wants to date, N declined or cancelled. */
    static class Choice {
        String status, reason = "", comment = "";
        long time;
        boolean reminded, cancelled;
    }

    /** The date of a mutual match: three proposed times and a venue, then the chosen one. */
    static class Coord {
        final Account a, b;
        String proposer, venue = "", cuisine = "";
        final String[] dates = {"", "", ""};
        int chosen;
        final Map<String, Map<String, String>> feedback = new HashMap<>();

        Coord(Account a, Account b) {
            this.a = a;
            this.b = b;
        }

        Account other(Account me) {
            return me == a ? b : a;
        }

        String dateDT() {
            return chosen > 0 ? dates[chosen - 1] : "";
        }

        int status(Account me) {
            if (chosen > 0) return 4;
            if (proposer == null) return 1;
            return proposer.equals(me.accNo) ? 2 : 3;
        }
    }

    static class Notice {
        int id, type;
        Account to, from;
        String message;
        long time;
        boolean read;
    }

    /** A question one member asked another, with both answers (option 1..4, 0 = none yet). */
    static class Asked {
        Account from, to;
        int qid, fromOpt, toOpt;
        long time, answered;
    }

    static final String DAY = "yyyy-MM-dd", TIME = "yyyy-MM-dd HH:mm:ss";
    static final int MAX_QUESTIONS_A_DAY = 5;

    final JSONObject seed;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, Choice> choices = new HashMap<>();
    final Map<String, Coord> coords = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Asked> asked = new ArrayList<>();
    final Map<String, String> exchanges = new HashMap<>();
    final Map<String, String> orders = new HashMap<>();
    final List<JSONObject> appFeedback = new ArrayList<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, String> mails = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextAcc = 10001, nextId = 1;

    Store() {
        seed = JSON.parseObject(resource("seed.json"));
        for (Object o : seed.getJSONArray("members")) seedMember((JSONObject) o);
        for (Object o : seed.getJSONArray("requests")) {
            JSONObject r = (JSONObject) o;
            answer(byKey(r.getString("from")), byKey(r.getString("to")), r.getString("status"), r.getString("reason"), "");
        }
        for (Object o : seed.getJSONArray("dates")) {
            JSONObject d = (JSONObject) o;
            Account proposer = byKey(d.getString("proposer"));
            Account other = proposer == byKey(d.getString("a")) ? byKey(d.getString("b")) : byKey(d.getString("a"));
            JSONArray days = d.getJSONArray("days");
            String[] times = new String[3];
            for (int i = 0; i < 3; i++) times[i] = day(days.getIntValue(i)) + " 19:00:00";
            propose(proposer, other, times, d.getString("venue"), d.getString("cuisine"));
            if (d.getIntValue("chosen") > 0) accept(other, proposer, d.getIntValue("chosen"));
        }
        for (Object o : seed.getJSONArray("favourites")) {
            JSONArray f = (JSONArray) o;
            toggleFavourite(byKey(f.getString(0)), byKey(f.getString(1)));
        }
        for (Object o : seed.getJSONArray("asked")) {
            JSONObject q = (JSONObject) o;
            saveAnswer(byKey(q.getString("from")), byKey(q.getString("to")), q.getString("answer"));
        }
        for (Object o : seed.getJSONArray("photoRequests")) {
            JSONArray f = (JSONArray) o;
            exchangePhoto(byKey(f.getString(0)), byKey(f.getString(1)));
        }
    }

    private void seedMember(JSONObject m) {
        Account a = newAccount(m.getString("email"), md5(m.getString("password")));
        for (String k : new String[]{"nname", "gender", "dob", "cty_id", "handphone"}) a.fields.put(k, m.getString(k));
        for (Map.Entry<String, Object> e : m.getJSONObject("profile").entrySet()) a.fields.put(e.getKey(), String.valueOf(e.getValue()));
        a.step = 10;
        a.x = m.getDoubleValue("x");
        a.y = m.getDoubleValue("y");
        a.isPublic = m.getString("public");
        a.verify.put("id_verify", "1");
        a.verify.put("work_verify", "1");
        a.verify.put("edu_verify", "1");
        boolean f = "F".equals(a.field("gender"));
        for (int i = 0; i < m.getIntValue("photos"); i++) {
            int bg = f ? (i == 0 ? 0xE57399 : 0xBA68C8) : (i == 0 ? 0x5C8AE6 : 0x4DB6AC);
            addPhoto(a, png(96, 96, bg, 0xFFF3E0), "png").verified = true;
        }
    }

    private Account byKey(String key) {
        return account(key + "@seed.example");
    }

    // ---- what tests and the start may read ----

    /** The account registered under this e-mail, or null. */
    public Account account(String email) {
        for (Account a : accounts.values()) if (a.email.equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    /** The last six-digit code sent by SMS to this number, or null. */
    public String smsCode(String phone) {
        return sms.get(phone);
    }

    /** The text of the last e-mail sent to this address, or null. */
    public String lastMail(String email) {
        return mails.get(email.toLowerCase());
    }

    // ---- accounts ----

    Account newAccount(String email, String passwd) {
        Account a = new Account(String.valueOf(nextAcc++), email.trim());
        a.passwd = passwd;
        accounts.put(a.accNo, a);
        return a;
    }

    String newToken(Account a) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), a.accNo);
        return sb.toString();
    }

    /** The account whose token this is, if it is also the account named; else null. */
    Account signedIn(String accNo, String token) {
        String owner = token == null ? null : tokens.get(token);
        return owner != null && owner.equals(accNo) ? accounts.get(owner) : null;
    }

    /** A new account at step 0; passwd is null for a Facebook sign-up, which has none. */
    Account register(String email, String passwd, String lang) {
        email = email == null ? "" : email.trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(303, "Please enter a valid e-mail address");
        if (account(email) != null) throw new Fail(301, "This e-mail is already registered");
        if (passwd != null && !passwd.matches("[0-9a-f]{32}")) throw new Fail(302, "Please enter a password");
        Account a = newAccount(email, passwd);
        a.fields.put("nname", email.substring(0, email.indexOf('@')));
        a.fields.put("default_cty_id", "hk".equals(lang) ? "3" : "id".equals(lang) ? "8" : "th".equals(lang) ? "203" : "1");
        return a;
    }

    Account login(String email, String passwd) {
        Account a = account(email == null ? "" : email);
        if (a == null) throw new Fail(301, "This e-mail is not registered");
        if (a.passwd == null || !a.passwd.equals(passwd)) throw new Fail(302, "The password is wrong");
        return a;
    }

    void resetPasswordByMail(String email) {
        Account a = account(email == null ? "" : email);
        if (a == null) throw new Fail(301, "This e-mail is not registered");
        String pw = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
        a.passwd = md5(pw);
        String text = "Your new password is " + pw;
        mails.put(a.email.toLowerCase(), text);
        System.out.println("[stand-in server] e-mail to " + a.email + ": " + text);
    }

    void changePassword(Account a, String oldPwd, String newPwd) {
        if (a.passwd == null || !a.passwd.equals(oldPwd)) throw new Fail(301, "The current password is wrong");
        if (newPwd == null || !newPwd.matches("[0-9a-f]{32}")) throw new Fail(302, "Please enter a new password");
        a.passwd = newPwd;
    }

    void issueSms(Account a, String phone) {
        a.smsCode = String.format("%06d", random.nextInt(1000000));
        a.smsPhone = phone;
        sms.put(phone, a.smsCode);
        System.out.println("[stand-in server] SMS to " + phone + ": Your verification code is " + a.smsCode);
    }

    /** Stores the wizard's fields; with gender, birthday and phone in, the next step is the phone check. */
    void completeAccount(Account a, Map<String, String> p) {
        String phone = a.field("handphone");
        for (Map.Entry<String, String> e : business(p).entrySet()) {
            if (!e.getValue().isEmpty()) a.fields.put(e.getKey(), e.getValue());
        }
        if (!a.field("handphone").isEmpty() && !a.field("handphone").equals(phone)) issueSms(a, a.field("handphone"));
        if (!a.field("gender").isEmpty() && !a.field("dob").isEmpty() && !a.field("handphone").isEmpty()) a.step = Math.max(a.step, 1);
    }

    void verifySms(Account a, String vcode, String phone, String ctyId) {
        phone = phone == null ? "" : phone.trim();
        if (phone.isEmpty()) throw new Fail(303, "Please enter your mobile number");
        if (a.smsCode == null || !phone.equals(a.smsPhone)) {
            issueSms(a, phone);
            throw new Fail(302, "We have sent a verification code to " + phone);
        }
        if (!a.smsCode.equals(vcode)) throw new Fail(301, "The verification code is wrong");
        a.smsCode = null;
        a.fields.put("handphone", phone);
        if (ctyId != null && !ctyId.isEmpty()) a.fields.put("cty_id", ctyId);
        a.step = Math.max(a.step, 2);
    }

    /** Stores one quiz panel; returns the step reached: n + 1 once every panel of step n is in. */
    int updateQuiz(Account a, Map<String, String> p) {
        int n = toInt(p.get("step"));
        List<String> cols = quizColumns(n);
        if (cols.isEmpty()) throw new Fail(302, "Unknown quiz step");
        Set<String> done = a.quizDone.get(n);
        if (done == null) a.quizDone.put(n, done = new LinkedHashSet<>());
        boolean any = false;
        for (Map.Entry<String, String> e : business(p).entrySet()) {
            if ("user_info:photo".equals(e.getKey())) {
                Photo ph = addPhoto(a, java.util.Base64.getMimeDecoder().decode(e.getValue()), "jpg");
                ph.verified = true;
            } else {
                a.fields.put(e.getKey(), e.getValue());
            }
            if (cols.contains(e.getKey())) {
                done.add(e.getKey());
                any = true;
            }
        }
        if (!any) done.add("#" + done.size());
        if (done.size() < cols.size()) return n;
        a.step = Math.max(a.step, n + 1);
        return n + 1;
    }

    List<String> quizColumns(int n) {
        JSONArray cols = seed.getJSONObject("quizSteps").getJSONArray(String.valueOf(n));
        return cols == null ? new ArrayList<String>() : cols.toJavaList(String.class);
    }

    /** The first panel of quiz step n that has no answer yet, or "" when none was answered or all were. */
    String nextStep(Account a, int n) {
        Set<String> done = a.quizDone.get(n);
        if (done == null) return "";
        for (String c : quizColumns(n)) if (!done.contains(c)) return c;
        return "";
    }

    void updateProfile(Account a, Map<String, String> p) {
        a.fields.putAll(business(p));
    }

    static Map<String, String> business(Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>(p);
        for (String k : new String[]{"acc_no", "token_key", "lang_name", "lang", "device_type", "method", "operationdate",
                "ftype", "step", "uuid", "macc_no", "c", "m"}) m.remove(k);
        return m;
    }

    // ---- photos ----

    Photo addPhoto(Account a, byte[] data, String ext) {
        Photo ph = new Photo();
        ph.id = nextId++;
        ph.filename = "photo/" + a.accNo + "_" + ph.id + "." + ext;
        ph.primary = a.primary() == null;
        a.photos.add(ph);
        images.put(ph.filename, data);
        return ph;
    }

    Photo photo(Account a, String id) {
        for (Photo ph : a.photos) if (String.valueOf(ph.id).equals(id)) return ph;
        throw new Fail(301, "Photo not found");
    }

    void deletePhoto(Account a, String id) {
        Photo ph = photo(a, id);
        a.photos.remove(ph);
        images.remove(ph.filename);
        if (ph.primary && !a.photos.isEmpty()) a.photos.get(0).primary = true;
    }

    void setMainPhoto(Account a, String id) {
        Photo ph = photo(a, id);
        for (Photo other : a.photos) other.primary = false;
        ph.primary = true;
        a.photos.remove(ph);
        a.photos.add(0, ph);
    }

    /** The photos the viewer may see: all when public, own or exchanged; else the main one. */
    List<Photo> photosFor(Account viewer, Account a) {
        if (viewer == a || "Y".equals(a.isPublic) || exchanged(viewer, a)) {
            List<Photo> l = new ArrayList<>();
            if (a.primary() != null) l.add(a.primary());
            for (Photo ph : a.photos) if (!ph.primary) l.add(ph);
            return l;
        }
        List<Photo> l = new ArrayList<>();
        if (a.primary() != null) l.add(a.primary());
        return l;
    }

    boolean exchanged(Account a, Account b) {
        return "agreed".equals(exchanges.get(a.accNo + ">" + b.accNo)) || "agreed".equals(exchanges.get(b.accNo + ">" + a.accNo));
    }

    /** Asks for a photo exchange, or agrees when the other member asked first. */
    void exchangePhoto(Account me, Account other) {
        String theirs = other.accNo + ">" + me.accNo;
        if ("asked".equals(exchanges.get(theirs))) {
            exchanges.put(theirs, "agreed");
            resolve(me, other, 1);
        } else if (!exchanged(me, other)) {
            exchanges.put(me.accNo + ">" + other.accNo, "asked");
            notify(other, me, 1, me.field("nname") + " would like to exchange photos with you");
        }
    }

    void rejectPhotoExchange(Account me, Account other) {
        String theirs = other.accNo + ">" + me.accNo;
        if (!"asked".equals(exchanges.get(theirs))) throw new Fail(302, "There is no photo request");
        exchanges.put(theirs, "rejected");
        resolve(me, other, 1);
    }

    // ---- requests, favourites ----

    Choice choice(Account from, Account to) {
        return choices.get(from.accNo + ">" + to.accNo);
    }

    boolean says(Account from, Account to, String status) {
        Choice c = choice(from, to);
        return c != null && status.equals(c.status);
    }

    boolean mutual(Account a, Account b) {
        return says(a, b, "Y") && says(b, a, "Y");
    }

    /** Y: I want to date this member (a mutual Y makes a match); N: I decline or cancel. */
    void answer(Account me, Account other, String status, String reason, String comment) {
        if (me == other) throw new Fail(301, "Member not found");
        Choice c = new Choice();
        c.status = "N".equals(status) ? "N" : "Y";
        c.reason = reason == null ? "" : reason;
        c.comment = comment == null ? "" : comment;
        c.time = now();
        c.cancelled = "N".equals(c.status) && says(me, other, "Y");
        choices.put(me.accNo + ">" + other.accNo, c);
        resolve(me, other, 6);
        if ("N".equals(c.status)) {
            resolve(other, me, 6);
            resolve(me, other, 7);
            resolve(other, me, 7);
        } else if (mutual(me, other)) {
            if (coord(me, other) == null) coords.put(pair(me, other), new Coord(other, me));
            notify(me, other, 7, "You and " + other.field("nname") + " are a match! Propose a date");
            notify(other, me, 7, "You and " + me.field("nname") + " are a match! Propose a date");
        } else if (!says(other, me, "N")) {
            notify(other, me, 6, me.field("nname") + " would like to date you");
        }
    }

    void sendReminder(Account me, Account other) {
        Choice c = choice(me, other);
        if (c == null || !"Y".equals(c.status) || choice(other, me) != null) throw new Fail(301, "There is no request waiting");
        c.reminded = true;
        notify(other, me, 6, me.field("nname") + " is waiting for your reply");
    }

    /** Returns true when the member is now a favourite. */
    boolean toggleFavourite(Account me, Account other) {
        if (me.favourites.remove(other.accNo) != null) return false;
        me.favourites.put(other.accNo, now());
        notify(other, me, 5, me.field("nname") + " added you to favourites");
        return true;
    }

    /** Members of the other gender that neither side has answered yet, filtered, best first. */
    List<Account> suggestions(final Account me, Map<String, String> filter) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a == me || a.field("gender").isEmpty() || a.field("gender").equals(me.field("gender"))
                    || choice(me, a) != null || choice(a, me) != null || !fits(a, filter)) continue;
            list.add(a);
        }
        java.util.Collections.sort(list, new java.util.Comparator<Account>() {
            @Override
            public int compare(Account l, Account r) {
                int s = score(me, r) - score(me, l);
                return s != 0 ? s : distance(me, l) - distance(me, r);
            }
        });
        return list;
    }

    private boolean fits(Account a, Map<String, String> f) {
        String[][] codes = {{"education", "user_info:education"}, {"mstatus", "user_info:mstatus"}, {"career", "user_info:career"},
                {"income", "user_info:income"}, {"religion", "user_info:religion"}, {"ethnicity", "user_info:ethnicity"}};
        for (String[] c : codes) {
            String want = f.get(c[0]);
            if (want != null && !want.isEmpty() && !want.equals(a.field(c[1]))) return false;
        }
        return inRange(age(a), f.get("ageRange")) && inRange(toInt(a.field("user_info:height")), f.get("heightRange"));
    }

    /** "21-24", "Less than 140", "More than 200", "45 or above"; an empty range admits all. */
    private static boolean inRange(int v, String range) {
        if (range == null || range.trim().isEmpty()) return true;
        String r = range.replace("cm", "").trim();
        if (r.startsWith("Less than")) return v < toInt(r.substring(9).trim());
        if (r.startsWith("More than")) return v > toInt(r.substring(9).trim());
        if (r.endsWith("or above")) return v >= toInt(r.substring(0, r.indexOf(' ')));
        String[] p = r.split("-");
        return p.length == 2 && v >= toInt(p[0].trim()) && v <= toInt(p[1].trim());
    }

    /** How well a fits my match preferences: 1 "must match" weighs 5 .. 5 "does not matter" weighs 1. */
    int score(Account me, Account a) {
        int s = 0;
        for (String k : new String[]{"education", "income", "religion", "ethnicity"}) {
            if (!a.field("user_info:" + k).isEmpty() && a.field("user_info:" + k).equals(me.field("user_info:" + k))) s += weight(me, k);
        }
        if (Math.abs(age(a) - age(me)) <= 5) s += weight(me, "age");
        return s;
    }

    private static int weight(Account me, String k) {
        int flex = toInt(me.field("match_flex:" + k));
        return 6 - (flex < 1 || flex > 5 ? 3 : flex);
    }

    // ---- dates ----

    static String pair(Account a, Account b) {
        return a.accNo.compareTo(b.accNo) < 0 ? a.accNo + "|" + b.accNo : b.accNo + "|" + a.accNo;
    }

    Coord coord(Account a, Account b) {
        return coords.get(pair(a, b));
    }

    /** The dates of my mutual matches. */
    List<Coord> datesOf(Account me) {
        List<Coord> l = new ArrayList<>();
        for (Coord c : coords.values()) if ((c.a == me || c.b == me) && mutual(c.a, c.b)) l.add(c);
        return l;
    }

    static boolean isPast(Coord c) {
        return c.chosen > 0 && parse(c.dateDT(), TIME) <= now();
    }

    boolean awaitsFeedback(Account me, Coord c) {
        return isPast(c) && !c.feedback.containsKey(me.accNo);
    }

    Coord matchDate(Account me, Account other) {
        Coord c = coord(me, other);
        if (c == null || !mutual(me, other)) throw new Fail(301, "You are not matched with this member");
        return c;
    }

    /** Proposes three times and a venue (first time, or again after the other member's proposal). */
    Coord propose(Account me, Account other, String[] times, String venue, String cuisine) {
        Coord c = matchDate(me, other);
        for (String t : times) {
            if (t == null || parse(t, TIME) == 0) throw new Fail(301, "Please choose three dates");
        }
        if (venue == null || venue.trim().isEmpty()) throw new Fail(302, "Please choose a venue");
        System.arraycopy(times, 0, c.dates, 0, 3);
        c.venue = venue;
        if (cuisine != null && !cuisine.isEmpty()) c.cuisine = cuisine;
        c.proposer = me.accNo;
        c.chosen = 0;
        resolve(me, other, 7);
        return c;
    }

    Coord accept(Account me, Account other, int selected) {
        Coord c = matchDate(me, other);
        if (c.proposer == null || c.proposer.equals(me.accNo) || c.chosen > 0) throw new Fail(301, "There is no proposal to accept");
        if (selected < 1 || selected > 3) throw new Fail(302, "Please choose one of the dates");
        c.chosen = selected;
        resolve(me, other, 7);
        for (Account a : new Account[]{me, other}) if (a.isPaid() && a.restDates > 0) a.restDates--;
        return c;
    }

    /** Members I had a date with, other than this one, in date order: the follow-up choices. */
    List<Account> otherDates(Account me, Account except) {
        List<Account> l = new ArrayList<>();
        for (Coord c : datesOf(me)) if (isPast(c) && c.other(me) != except) l.add(c.other(me));
        return l;
    }

    void saveFeedback(Account me, Account other, Map<String, String> p) {
        Coord c = matchDate(me, other);
        if (!isPast(c)) throw new Fail(301, "This date has not taken place yet");
        Map<String, String> f = business(p);
        List<Account> others = otherDates(me, other);
        List<String> followUp = new ArrayList<>();
        for (String i : f.containsKey("followupid") ? f.get("followupid").split("[|,]") : new String[0]) {
            int n = toInt(i);
            if (!i.trim().isEmpty() && n >= 0 && n < others.size()) followUp.add(others.get(n).accNo);
        }
        if (f.containsKey("followupid")) f.put("followupid", Api.join(followUp, ","));
        c.feedback.put(me.accNo, f);
    }

    // ---- questions ----

    JSONObject question(int id) {
        for (Object o : seed.getJSONArray("questions")) if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        return null;
    }

    static String option(JSONObject q, int opt) {
        JSONArray o = q.getJSONArray("options");
        return opt >= 1 && opt <= o.size() ? o.getString(opt - 1) : "";
    }

    Asked findAsked(Account from, Account to, int qid) {
        for (Asked x : asked) if (x.from == from && x.to == to && x.qid == qid) return x;
        return null;
    }

    int askedToday(Account me) {
        int n = 0;
        for (Asked x : asked) if (x.from == me && fmt(x.time, DAY).equals(day(0))) n++;
        return n;
    }

    /** "qid,option#qid,option": answers the other member's questions, asks the rest. */
    void saveAnswer(Account me, Account other, String answer) {
        List<int[]> toAsk = new ArrayList<>();
        int answered = 0;
        for (String part : (answer == null ? "" : answer).split("#")) {
            String[] qa = part.split(",");
            if (qa.length != 2 || question(toInt(qa[0].trim())) == null) continue;
            int qid = toInt(qa[0].trim()), opt = toInt(qa[1].trim());
            Asked theirs = findAsked(other, me, qid);
            if (theirs != null && theirs.toOpt == 0) {
                theirs.toOpt = opt;
                theirs.answered = now();
                answered++;
            } else if (theirs == null && findAsked(me, other, qid) == null) {
                toAsk.add(new int[]{qid, opt});
            }
        }
        if (!toAsk.isEmpty() && askedToday(me) + toAsk.size() > MAX_QUESTIONS_A_DAY) {
            throw new Fail(301, "You can ask " + MAX_QUESTIONS_A_DAY + " questions a day");
        }
        for (int[] q : toAsk) {
            Asked x = new Asked();
            x.from = me;
            x.to = other;
            x.qid = q[0];
            x.fromOpt = q[1];
            x.time = now();
            asked.add(x);
        }
        if (!toAsk.isEmpty()) notify(other, me, 3, me.field("nname") + " asked you " + toAsk.size() + " question(s)");
        if (answered > 0) notify(other, me, 4, me.field("nname") + " answered your questions");
        if (needAnswers(me, other).isEmpty()) resolve(me, other, 3);
    }

    /** Ids of the questions the other member asked me that I have not answered. */
    List<Integer> needAnswers(Account me, Account other) {
        List<Integer> l = new ArrayList<>();
        for (Asked x : asked) if (x.from == other && x.to == me && x.toOpt == 0) l.add(x.qid);
        return l;
    }

    // ---- notifications ----

    void notify(Account to, Account from, int type, String message) {
        resolve(to, from, type);
        Notice n = new Notice();
        n.id = nextId++;
        n.to = to;
        n.from = from;
        n.type = type;
        n.message = message;
        n.time = now();
        notices.add(n);
    }

    void resolve(Account to, Account from, int type) {
        for (Notice n : notices) if (n.to == to && n.from == from && n.type == type) n.read = true;
    }

    /** My unread notifications, newest first, with one "feedback due" for each past date. */
    List<Notice> feed(Account me) {
        List<Notice> l = new ArrayList<>();
        for (Coord c : datesOf(me)) {
            if (!awaitsFeedback(me, c)) continue;
            Notice n = new Notice();
            n.type = 2;
            n.to = me;
            n.from = c.other(me);
            n.time = parse(c.dateDT(), TIME);
            n.message = "How was your date with " + n.from.field("nname") + "?";
            l.add(n);
        }
        for (Notice n : notices) if (n.to == me && !n.read) l.add(n);
        java.util.Collections.sort(l, new java.util.Comparator<Notice>() {
            @Override
            public int compare(Notice x, Notice y) {
                return x.time == y.time ? y.id - x.id : (y.time > x.time ? 1 : -1);
            }
        });
        return l;
    }

    // ---- membership ----

    /**
     * The app's confirmation after PayPal: the order must be the member's own. It shows paid once
     * the bill notice (ipn) has paid it; until then the membership answers as it stands.
     */
    void confirmOrder(Account a, String order) {
        String owner = orders.get(order);
        if (owner != null && !owner.equals(a.accNo)) throw new Fail(302, "This order belongs to another member");
    }

    /** The bill notice: "acc_no:..|date_no:..|duration:..|vip:0/1|lcdate:0/1|ebook:0/1|..|txn_id:..". */
    void applyIpn(Account me, String custom) {
        Map<String, String> bill = new HashMap<>();
        for (String kv : (custom == null ? "" : custom).split("\\|")) {
            int i = kv.indexOf(':');
            if (i > 0) bill.put(kv.substring(0, i), kv.substring(i + 1));
        }
        Account a = accounts.get(bill.get("acc_no"));
        String order = bill.get("txn_id");
        if (a != me || order == null || order.isEmpty()) throw new Fail(301, "Unknown bill");
        if (orders.containsKey(order)) return;
        List<String> services = new ArrayList<>();
        JSONArray added = seed.getJSONArray("addedServices");
        for (int i = 0; i < added.size(); i++) {
            if ("1".equals(bill.get(added.getJSONObject(i).getString("item_code")))) services.add(added.getJSONObject(i).getString("title"));
        }
        pay(a, order, toInt(bill.get("duration")), toInt(bill.get("date_no")), "1".equals(bill.get("vip")), services);
    }

    private void pay(Account a, String order, int months, int dates, boolean vip, List<String> services) {
        orders.put(order, a.accNo);
        Calendar cal = Calendar.getInstance();
        if (a.isPaid()) cal.setTimeInMillis(parse(a.expiry, DAY));
        cal.add(Calendar.MONTH, Math.max(months, 1));
        a.expiry = fmt(cal.getTimeInMillis(), DAY);
        a.interval = Math.max(months, 1);
        a.dateNo = dates;
        a.restDates += dates;
        a.vip = a.vip || vip;
        for (String s : services) if (!a.services.contains(s)) a.services.add(s);
    }

    // ---- helpers ----

    static int age(Account a) {
        long dob = parse(a.field("dob").length() >= 10 ? a.field("dob").substring(0, 10) : "", DAY);
        if (dob == 0) return 0;
        Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
        b.setTimeInMillis(dob);
        int y = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        return now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? y - 1 : y;
    }

    static int distance(Account a, Account b) {
        return (int) Math.round(Math.hypot(a.x - b.x, a.y - b.y));
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The wall clock. Read through Date: Robolectric replaces System.currentTimeMillis() in the
     * classes it loads with its own paused clock, while the app reads dates through Date.
     */
    static long now() {
        return new Date().getTime();
    }

    static String day(int fromToday) {
        return fmt(now() + fromToday * 86400000L, DAY);
    }

    static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    /** Milliseconds of a date in the pattern, or 0 when it is not one. */
    static long parse(String s, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            return s == null ? 0 : f.parse(s.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("no " + name + " beside " + Store.class.getName());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small PNG: a disc of colour fg on a ground of colour bg (0xRRGGBB). */
    static byte[] png(int w, int h, int bg, int fg) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                double dx = x - w / 2.0, dy = y - h / 2.0;
                int c = dx * dx + dy * dy < (w / 3.0) * (w / 3.0) ? fg : bg;
                raw.write(c >> 16);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        long c = crc.getValue();
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}

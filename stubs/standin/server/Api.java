/*
 * Stand-in for the app's server, which cannot be reached from here: one answer for each request
 * the app sends (path plus "method", or "c"/"m" on api.php), computed from and into the Store, in
 * the response wrapper the app reads: {"response_status": {"code", "msg"}, "data": ...}.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.Store.Account;
import standin.server.Store.Asked;
import standin.server.Store.Choice;
import standin.server.Store.Coord;
import standin.server.Store.Fail;
import standin.server.Store.Notice;
import standin.server.Store.Photo;

class Api {
    static final int SUGGESTIONS_PAGE = 20, RESTAURANTS_PAGE = 40;

    private final Store s;

    Api(Store s) {
        this.s = s;
    }

    /** The response to one request; path is the action ("accout", "match", ...) or "api" for api.php. */
    JSONObject answer(String path, Map<String, String> p, Map<String, byte[]> files, String base) {
        try {
            return call(path, p, files, base);
        } catch (Fail f) {
            return status(f.code, f.getMessage());
        }
    }

    private JSONObject call(String path, Map<String, String> p, Map<String, byte[]> files, String base) {
        String key = path + "/" + ("api".equals(path) ? p.get("c") + "/" + p.get("m") : p.get("method"));
        switch (key) {
            case "withoutLogin/login": {
                Account a = s.login(p.get("email"), p.get("passwd"));
                return ok(account(a, s.newToken(a)));
            }
            case "withoutLogin/createAccount": {
                Account a = s.register(p.get("email"), p.get("passwd") == null ? "" : p.get("passwd"), p.get("lang_name"));
                return ok(account(a, s.newToken(a)));
            }
            case "withoutLogin/fbLogin":
            case "withoutLogin/fbSignUp":
            case "withoutLogin/fbMerge": {
                Account a = facebook(p.get("method"), p.get("facebook_id"), p.get("email"), p.get("passwd"), p.get("lang_name"));
                return ok(account(a, s.newToken(a)));
            }
            case "withoutLogin/retrieveNewPassword":
                s.resetPasswordByMail(p.get("mail"));
                return ok(new JSONObject());
        }
        Account me = s.signedIn(p.get("acc_no"), p.get("token_key"));
        if (me == null) throw new Fail(101, "Please log in again");
        switch (key) {
            case "accout/getInfoByAcc":
                return ok(account(me, p.get("token_key")));
            case "accout/completeAccount":
                s.completeAccount(me, p);
                return ok(account(me, p.get("token_key")));
            case "accout/verifySMS":
                s.verifySms(me, p.get("vcode"), p.get("handphone"), p.get("cty_id"));
                return ok(new JSONObject());
            case "accout/resetPassword":
                s.changePassword(me, p.get("oldPwd"), p.get("newPwd"));
                return ok(new JSONObject());
            case "accout/updateProfile":
                s.updateProfile(me, p);
                return ok(new JSONObject());
            case "accout/updateQuiz": {
                int step = s.updateQuiz(me, p);
                return ok(obj("step", step, "nextStep", s.nextStep(me, step)));
            }
            case "accout/getProfile": {
                String macc = p.get("macc_no");
                return ok(macc == null || macc.isEmpty() || macc.equals(me.accNo) ? profile(me, me) : matchProfile(me, other(p)));
            }
            case "accout/getProfileForEdit":
                return ok(editProfile(me));
            case "accout/getMatchFlexForEdit": {
                JSONObject flex = new JSONObject();
                for (Map.Entry<String, String> e : me.fields.entrySet()) {
                    if (e.getKey().startsWith("match_flex:")) flex.put(e.getKey().substring(11), e.getValue());
                }
                return ok(obj("match_flex", flex));
            }
            case "accout/updatePhote":
                if ("delete".equals(p.get("cmd"))) s.deletePhoto(me, p.get("photoId"));
                else if ("setDefault".equals(p.get("cmd"))) s.setMainPhoto(me, p.get("photoId"));
                else throw new Fail(302, "Unknown photo command");
                return ok(new JSONObject());
            case "accout/updatePublicPhoto":
                if (!"Y".equals(p.get("flag")) && !"N".equals(p.get("flag"))) throw new Fail(302, "flag must be Y or N");
                me.isPublic = p.get("flag");
                return ok(new JSONObject());
            case "accout/getMemberShip": {
                String order = p.get("order_num");
                if (order != null && !order.isEmpty()) s.confirmOrder(me, order);
                else if (!me.isPaid()) throw new Fail(301, "You have no membership yet");
                return ok(membership(me));
            }

            case "match/getNotices":
                return ok(obj("action", 0, "suggest_tipnum", newSuggestions(me), "request_tipnum", waiting(me).size()));
            case "match/suggestedList": {
                List<Account> all = s.suggestions(me, p);
                int from = (Math.max(1, Store.toInt(p.get("page"))) - 1) * SUGGESTIONS_PAGE;
                JSONArray list = new JSONArray();
                for (int i = from; i < Math.min(all.size(), from + SUGGESTIONS_PAGE); i++) {
                    Account a = all.get(i);
                    me.seen.add(a.accNo);
                    JSONObject o = summary(me, a);
                    List<String> shared = shared(me, a, "user_info:hobby");
                    o.put("isFavor", me.favourites.containsKey(a.accNo) ? "1" : "0");
                    o.put("recommendationTitle", "Why " + a.field("nname") + "?");
                    o.put("recommendation", shared.isEmpty() ? "Lives " + Store.distance(me, a) + " km from you"
                            : "You both enjoy " + join(shared, ", "));
                    list.add(o);
                }
                JSONObject r = ok(obj("total", all.size(), "list", list));
                r.put("can_chat", String.valueOf(me.isPaid()));
                return r;
            }
            case "match/requestedList": {
                JSONArray approved = new JSONArray();
                for (Account o : s.accounts.values()) {
                    Choice c = s.choice(me, o);
                    if (c == null || !"Y".equals(c.status) || s.choice(o, me) != null) continue;
                    JSONObject n = node(me, o, c.time);
                    n.put("reminder_sent", c.reminded);
                    n.put("is_sendreminder", c.reminded);
                    approved.add(n);
                }
                JSONArray waiting = new JSONArray();
                for (Account o : waiting(me)) waiting.add(node(me, o, s.choice(o, me).time));
                return ok(obj("waitingList", obj("total", waiting.size(), "list", waiting),
                        "approvedList", obj("total", approved.size(), "list", approved)));
            }
            case "match/historyFavoriteList": {
                JSONArray favs = new JSONArray();
                for (Map.Entry<String, Long> e : me.favourites.entrySet()) favs.add(node(me, s.accounts.get(e.getKey()), e.getValue()));
                JSONArray history = new JSONArray();
                for (Account o : s.accounts.values()) {
                    Choice mine = s.choice(me, o), theirs = s.choice(o, me);
                    boolean iSaidNo = mine != null && "N".equals(mine.status);
                    boolean theySaidNo = theirs != null && "N".equals(theirs.status) && (mine != null || theirs.cancelled);
                    if (!iSaidNo && !theySaidNo) continue;
                    String msg = iSaidNo ? (mine.cancelled ? "You cancelled your request" : theirs != null && "Y".equals(theirs.status)
                            ? "You declined " + o.field("nname") : "You passed on " + o.field("nname")) + reason(mine)
                            : o.field("nname") + (mine != null ? " declined your request" : " withdrew the request");
                    JSONObject n = node(me, o, Math.max(mine == null ? 0 : mine.time, theirs == null ? 0 : theirs.time));
                    n.put("dataType", iSaidNo ? 1 : 2);
                    n.put("message", msg);
                    history.add(n);
                }
                return ok(obj("favoritelist", obj("total", favs.size(), "list", favs),
                        "historyList", obj("total", history.size(), "list", history)));
            }
            case "match/addRemoveFavorite":
                s.toggleFavourite(me, other(p));
                return ok(new JSONObject());
            case "match/addRemoveFavoriteQuestion": {
                int id = Store.toInt(p.get("question_id"));
                if (s.question(id) == null) throw new Fail(301, "Question not found");
                if (!me.favQuestions.remove(id)) me.favQuestions.add(id);
                return ok(new JSONObject());
            }
            case "match/approveOrDecline":
                s.answer(me, other(p), p.get("status"), p.get("reason"), p.get("comment"));
                return ok(new JSONObject());
            case "match/sendReminder":
                s.sendReminder(me, other(p));
                return ok(new JSONObject());
            case "match/exchangePhoto":
                s.exchangePhoto(me, other(p));
                return ok(new JSONObject());
            case "match/rejectPhotoExchange":
                s.rejectPhotoExchange(me, other(p));
                return ok(new JSONObject());
            case "match/saveAnswer": {
                Account o = other(p);
                s.saveAnswer(me, o, p.get("answer"));
                return ok(qa(me, o));
            }

            case "dates/getNotices": {
                int coordinated = 0, upcoming = 0, feedback = 0;
                for (Coord c : s.datesOf(me)) {
                    if (c.chosen == 0 && c.status(me) != 2) coordinated++;
                    if (c.chosen > 0 && !Store.isPast(c)) upcoming++;
                    if (s.awaitsFeedback(me, c)) feedback++;
                }
                return ok(obj("action", 0, "coordinated_tipnum", coordinated, "upcoming_tipnum", upcoming, "wait_feedback_tipnum", feedback));
            }
            case "dates/beingCoordinated":
            case "dates/upcomingDates": {
                boolean upcoming = "upcomingDates".equals(p.get("method"));
                JSONArray list = new JSONArray();
                for (Coord c : s.datesOf(me)) {
                    if (upcoming ? c.chosen > 0 && !Store.isPast(c) : c.chosen == 0) {
                        JSONObject o = summary(me, c.other(me));
                        o.putAll(coordInfo(me, c));
                        list.add(o);
                    }
                }
                return ok(obj("total", list.size(), "list", list));
            }
            case "dates/awaitingFeedback": {
                JSONArray list = new JSONArray();
                for (Coord c : s.datesOf(me)) if (s.awaitsFeedback(me, c)) list.add(dateDetail(me, c));
                return ok(obj("total", list.size(), "list", list));
            }
            case "dates/getFeedbackInfo": {
                Account o = other(p);
                JSONArray second = new JSONArray();
                for (Account a : s.otherDates(me, o)) {
                    Map<String, String> f = s.coord(me, a).feedback.get(me.accNo);
                    second.add(obj("acc_no", a.accNo, "2ndDate", f != null && "0".equals(f.get("afterthought")) ? "1" : "0",
                            "nname", a.field("nname")));
                }
                return ok(obj("datesInfo", dateDetail(me, s.matchDate(me, o)), "sndDateList", second));
            }
            case "dates/saveFeedback":
                s.saveFeedback(me, other(p), p);
                return ok(new JSONObject());
            case "dates/setSelfCoord": {
                Coord c = s.propose(me, other(p), new String[]{p.get("date1"), p.get("date2"), p.get("date3")}, p.get("venue"), p.get("cuisine"));
                return ok(obj("coordInfo", coordInfo(me, c)));
            }
            case "dates/acceptSelfCoord": {
                Coord c = s.accept(me, other(p), Store.toInt(p.get("selectedDate")));
                return ok(obj("coordInfo", coordInfo(me, c)));
            }
            case "dates/getCuisine": {
                Map<String, Integer> count = new TreeMap<>();
                for (Object r : s.seed.getJSONArray("restaurants")) {
                    String c = ((JSONArray) r).getString(2);
                    count.put(c, count.containsKey(c) ? count.get(c) + 1 : 1);
                }
                JSONArray data = new JSONArray();
                for (Map.Entry<String, Integer> e : count.entrySet()) data.add(obj("rest_cuisine", e.getKey(), "total", String.valueOf(e.getValue())));
                return status(200, "OK").fluentPut("data", data);
            }
            case "dates/getRestaurant":
                return ok(restaurants(me, Store.toInt(p.get("radius")), p.get("cuisine"), Math.max(1, Store.toInt(p.get("page")))));

            case "main/getNotices": {
                int dates = 0;
                for (Coord c : s.datesOf(me)) if (c.chosen == 0 && c.status(me) != 2 || s.awaitsFeedback(me, c)) dates++;
                return ok(obj("action", 0, "match_tipnum", newSuggestions(me) + waiting(me).size(), "date_tipnum", dates,
                        "message_tipnum", s.feed(me).size()));
            }
            case "main/getNotification": {
                JSONArray list = new JSONArray();
                for (Notice n : s.feed(me)) {
                    JSONObject o = node(me, n.from, n.time);
                    o.put("type", String.valueOf(n.type));
                    o.put("message", n.message);
                    list.add(o);
                }
                return ok(obj("activity", obj("total", String.valueOf(list.size()), "list", list), "verification", new JSONObject(new java.util.LinkedHashMap<String, Object>(me.verify))));
            }
            case "main/setRead":
                s.resolve(me, other(p), Store.toInt(p.get("type")));
                return ok(new JSONObject());
            case "main/feedbackApp": {
                if (p.get("messages") == null || p.get("messages").trim().isEmpty()) throw new Fail(303, "Please write a message");
                JSONObject f = obj("acc_no", me.accNo, "reason_id", p.get("reason_id"), "messages", p.get("messages"),
                        "platform", p.get("platform"), "phoneModel", p.get("phoneModel"), "time", Store.fmt(Store.now(), Store.TIME));
                s.appFeedback.add(f);
                System.out.println("[stand-in server] app feedback: " + f.toJSONString());
                return ok(new JSONObject());
            }

            case "payment/getPackages":
                return ok(packages(p.get("promo"), base));
            case "payment/ipn":
                s.applyIpn(me, p.get("custom"));
                return ok(membership(me));

            case "api/user/upload_photo_api": {
                byte[] file = files.get("uploadedfile");
                if (file == null || file.length == 0) throw new Fail(301, "No photo was sent");
                Photo ph = s.addPhoto(me, file, "jpg");
                JSONObject r = ok(obj("photo", photoInfo(ph)));
                ph.verified = true; // the stand-in approves a photo as soon as it has answered the upload
                return r;
            }
            case "api/user/upload_validation_api": {
                String[] kinds = {"", "id_verify", "income_verify", "work_verify", "edu_verify"};
                int t = Store.toInt(p.get("ftype"));
                byte[] file = files.get("uploadedfile");
                if (t < 1 || t > 4 || file == null || file.length == 0) throw new Fail(301, "No document was sent");
                s.images.put("verify/" + me.accNo + "_" + t + ".jpg", file);
                me.verify.put(kinds[t], "P");
                return ok(new JSONObject());
            }
        }
        throw new Fail(302, "Unknown request " + key);
    }

    /** The WebView page with the feedback other members gave about their dates with me. */
    String feedbackPage(Map<String, String> p) {
        Account me = s.signedIn(p.get("acc_no"), p.get("token_key"));
        if (me == null) return html("Please log in again.");
        StringBuilder sb = new StringBuilder("<h3>What your dates said</h3><ul>");
        int n = 0;
        for (Coord c : s.datesOf(me)) {
            Map<String, String> f = c.feedback.get(c.other(me).accNo);
            if (f == null) continue;
            n++;
            sb.append("<li>").append(esc(c.other(me).field("nname"))).append(", ").append(c.dateDT().substring(0, 10))
                    .append(": overall ").append(esc(f.get("overall"))).append("/10, attraction ").append(esc(f.get("attraction")))
                    .append("/10, would meet again: ").append("0".equals(f.get("afterthought")) ? "yes" : "no");
            List<String> neg = names("negative", f.get("negative"));
            if (!neg.isEmpty()) sb.append(", did not like: ").append(esc(join(neg, ", ")));
            sb.append("</li>");
        }
        return html(n == 0 ? "No feedback from your dates yet." : sb.append("</ul>").toString());
    }

    static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    // ---- views ----

    private JSONObject account(Account a, String token) {
        String cty = !a.field("cty_id").isEmpty() ? a.field("cty_id") : a.field("default_cty_id").isEmpty() ? "1" : a.field("default_cty_id");
        JSONObject d = obj("acc_no", a.accNo, "token_key", token, "step", a.step, "default_cty_id", cty,
                "nname", a.field("nname"), "cty_id", a.field("cty_id").isEmpty() ? cty : a.field("cty_id"), "gender", a.field("gender"),
                "dob", a.field("dob"), "email", a.email, "handphone", a.field("handphone"), "nric", a.field("user_info:nric"),
                "is_paid", a.isPaid(), "is_vip", a.isVip(), "trial", "N",
                "huf", s.seed.getJSONArray("huf"), "hufNotShown", s.seed.getJSONArray("hufNotShown"));
        if (!s.nextStep(a, a.step).isEmpty()) d.put("nextStep", s.nextStep(a, a.step));
        if (a.fbId != null) {
            d.put("fbInfo", obj("gender", a.field("gender"), "fname", a.field("nname"), "nname", a.field("nname"), "lname", "",
                    "dob", a.field("dob"), "email", a.email, "picture", ""));
        }
        return d;
    }

    private Account facebook(String method, String fbId, String email, String passwd, String lang) {
        if (fbId == null || fbId.isEmpty()) throw new Fail(303, "No Facebook account was given");
        Account linked = null;
        for (Account a : s.accounts.values()) if (fbId.equals(a.fbId)) linked = a;
        if ("fbMerge".equals(method)) {
            Account a = s.login(email, passwd);
            a.fbId = fbId;
            return a;
        }
        if (linked != null) return linked;
        if ("fbLogin".equals(method)) throw new Fail(304, "This Facebook account is not linked to an account yet");
        if (email != null && !email.isEmpty() && s.account(email) != null) throw new Fail(304, "This e-mail already has an account");
        Account a = s.register(email == null || email.isEmpty() ? "fb" + fbId + "@facebook.example" : email, null, lang);
        a.fbId = fbId;
        return a;
    }

    private Account other(Map<String, String> p) {
        Account a = s.accounts.get(p.get("macc_no"));
        if (a == null) throw new Fail(301, "Member not found");
        return a;
    }

    private List<Account> waiting(Account me) {
        List<Account> l = new ArrayList<>();
        for (Account o : s.accounts.values()) if (s.says(o, me, "Y") && s.choice(me, o) == null) l.add(o);
        return l;
    }

    private int newSuggestions(Account me) {
        int n = 0;
        for (Account a : s.suggestions(me, new java.util.HashMap<String, String>())) if (!me.seen.contains(a.accNo)) n++;
        return n;
    }

    private JSONObject summary(Account me, Account a) {
        return obj("acc_no", a.accNo, "nname", a.field("nname"), "age", Store.age(a), "career", career(a),
                "nationality", country(a), "distance", Store.distance(me, a), "filename", a.primaryFile());
    }

    private JSONObject node(Account me, Account a, long time) {
        JSONObject o = summary(me, a);
        o.put("lastActionTime", Store.fmt(time, "yyyy-MM-dd HH:mm"));
        return o;
    }

    private JSONObject coordInfo(Account me, Coord c) {
        return obj("dateDT", c.dateDT(), "coord_status", c.status(me), "status", c.chosen > 0 ? 2 : 1,
                "dateDT1", c.dates[0], "dateDT2", c.dates[1], "dateDT3", c.dates[2], "venue", c.venue, "cuisine", c.cuisine);
    }

    private JSONObject dateDetail(Account me, Coord c) {
        JSONObject o = summary(me, c.other(me));
        o.put("venue", c.venue);
        o.put("dateDT", c.dateDT());
        return o;
    }

    private JSONObject photoInfo(Photo ph) {
        return obj("photo_id", String.valueOf(ph.id), "filename", ph.filename, "visible", ph.visible());
    }

    private JSONObject profile(Account me, Account a) {
        JSONArray photos = new JSONArray();
        for (Photo ph : s.photosFor(me, a)) photos.add(obj("filename", ph.filename));
        JSONArray hobbies = new JSONArray();
        List<String> mine = codes(me.field("user_info:hobby"));
        for (String c : codes(a.field("user_info:hobby"))) {
            hobbies.add(obj("name", names("user_info:hobby", c).get(0), "isSame", me != a && mine.contains(c) ? 1 : 0));
        }
        JSONObject story = new JSONObject();
        List<String> stories = s.seed.getJSONArray("stories").toJavaList(String.class);
        for (int i = 0; i < 6; i++) story.put("story" + (i + 1), i < stories.size() ? a.field(stories.get(i)) : "");
        List<String> look = new ArrayList<>(), habit = new ArrayList<>();
        if (!a.field("user_info:height").isEmpty()) look.add(a.field("user_info:height") + " cm");
        if (!a.field("user_info:weight").isEmpty()) look.add(a.field("user_info:weight") + " kg");
        if (!a.field("user_info:smoking").isEmpty()) habit.add("Smoking: " + name(a, "user_info:smoking"));
        if (!a.field("user_info:drinking").isEmpty()) habit.add("Drinking: " + name(a, "user_info:drinking"));
        return obj("photo", obj("photos", photos, "exchange_photos", s.exchanged(me, a) ? 1 : 0, "is_public", a.isPublic,
                        "myImage", me.primaryFile(), "matchImage", a.primaryFile()),
                "basic", obj("nname", a.field("nname"), "age", Store.age(a), "gender", a.field("gender"), "acc_no", a.accNo),
                "interests", obj("food", new JSONArray(), "hobby", hobbies, "film", new JSONArray(), "music", new JSONArray(), "holiday", new JSONArray()),
                "story", story,
                "background", obj("appearence", join(look, ", "),
                        "identity", obj("nationality", country(a), "id_verify", a.verify.get("id_verify"), "religion", name(a, "user_info:religion")),
                        "ethnicityLanguage", name(a, "user_info:ethnicity"), "relationship", name(a, "user_info:mstatus")),
                "lifestyle", obj("work", obj("work_name", career(a), "work_verify", a.verify.get("work_verify")),
                        "education", obj("edu_name", name(a, "user_info:education"), "edu_verify", a.verify.get("edu_verify")),
                        "income", obj("income_name", name(a, "user_info:income"), "income_verify", a.verify.get("income_verify")),
                        "habit", join(habit, ", ")),
                "personality", personality(a));
    }

    private JSONObject personality(Account a) {
        int type = Store.toInt(a.field("character:describe").split(",")[0]);
        JSONObject t = s.seed.getJSONArray("personalities").getJSONObject(type >= 1 && type <= 4 ? type : 0);
        JSONObject titles = s.seed.getJSONObject("personalityTitles");
        JSONObject o = obj("personal", obj("resulttitle", t.getString("resulttitle"), "title_name", t.getString("title_name"),
                "details_1", t.getString("details_1"), "details_2", t.getString("details_2")), "tics", t.getJSONArray("tics"));
        for (String k : new String[]{"readiness", "culture", "money", "agreeness"}) o.put(k, obj("title", titles.getString(k), "str", t.getString(k)));
        return o;
    }

    private JSONObject matchProfile(Account me, Account a) {
        JSONObject d = profile(me, a);
        int approve = s.mutual(me, a) ? 5 : s.says(me, a, "N") || s.says(a, me, "N") ? 3 : s.says(a, me, "Y") ? 2 : s.says(me, a, "Y") ? 4 : 1;
        d.put("matches_status", obj("isfavor", me.favourites.containsKey(a.accNo) ? "1" : "0", "approve_status", approve));
        int culture = 40 + (same(me, a, "user_info:religion") ? 30 : 0) + (same(me, a, "user_info:ethnicity") ? 30 : 0);
        int agree = 50, sorted = 0, equal = 0;
        for (String k : new String[]{"character:weekend", "character:describe"}) {
            String[] x = me.field(k).split(","), y = a.field(k).split(",");
            if (x.length != 4 || y.length != 4) continue;
            for (int i = 0; i < 4; i++, sorted++) if (x[i].equals(y[i])) equal++;
        }
        if (sorted > 0) agree = 40 + 60 * equal / sorted;
        String[] mv = me.field("worth:values").split(","), av = a.field("worth:values").split(",");
        int money = mv.length == 4 && av.length == 4 ? 40 + (mv[0].equals(av[0]) ? 30 : 0) + (mv[3].equals(av[3]) ? 30 : 0) : 50;
        int ready = Math.max(20, 100 - 5 * Math.abs(Store.age(me) - Store.age(a)));
        d.put("compatibility", obj("distance", (culture + agree + money + ready) / 4, "culture", culture, "agreeness", agree,
                "money", money, "readiness", ready));
        d.put("QA", qa(me, a));
        Coord c = s.mutual(me, a) ? s.coord(me, a) : null;
        d.put("coordInfo", obj("status", c == null ? 0 : c.chosen > 0 ? 2 : 1, "coord_status", c == null ? 0 : c.status(me)));
        return d;
    }

    /** Questions between me and a: my answer as from_answer, theirs as to_answer. */
    private JSONObject qa(Account me, Account a) {
        JSONArray answers = new JSONArray();
        List<Integer> used = new ArrayList<>();
        for (Asked x : s.asked) {
            boolean mine = x.from == me && x.to == a, theirs = x.from == a && x.to == me;
            if (mine || theirs) used.add(x.qid);
            if (!mine && !(theirs && x.toOpt != 0)) continue;
            JSONObject q = s.question(x.qid);
            int myOpt = mine ? x.fromOpt : x.toOpt, otherOpt = mine ? x.toOpt : x.fromOpt;
            long responded = mine ? x.answered : x.time;
            answers.add(obj("acc_from", me.accNo, "acc_to", a.accNo, "question", q.getString("question"),
                    "catogory", q.getString("catogory"), "from_answer", Store.option(q, myOpt),
                    "to_answer", otherOpt == 0 ? "" : Store.option(q, otherOpt), "same_answer", otherOpt != 0 && otherOpt == myOpt ? "Y" : "N",
                    "to_response", responded == 0 ? "" : Store.fmt(responded, "yyyy-MM-dd HH:mm"),
                    "isFaverate", me.favQuestions.contains(x.qid) ? "1" : "0"));
        }
        List<Integer> canAsk = new ArrayList<>();
        for (Object q : s.seed.getJSONArray("questions")) {
            int id = ((JSONObject) q).getIntValue("id");
            if (!used.contains(id)) canAsk.add(id);
        }
        return obj("answer", answers, "needAnswers", join(s.needAnswers(me, a), ","), "canAskQuestions", join(canAsk, ","),
                "faveriteQuestions", join(new ArrayList<Object>(me.favQuestions), ","), "todayAskedNumber", String.valueOf(s.askedToday(me)));
    }

    private JSONObject editProfile(Account a) {
        JSONObject flat = new JSONObject();
        for (Map.Entry<String, String> e : a.fields.entrySet()) {
            int i = e.getKey().indexOf(':');
            if (i > 0 && !"user_info:photo".equals(e.getKey()) && !e.getKey().startsWith("match_flex:")) {
                flat.put(e.getKey().substring(i + 1), e.getValue());
            }
        }
        JSONArray list = new JSONArray();
        for (Photo ph : s.photosFor(a, a)) list.add(photoInfo(ph));
        return obj("interests", flat, "story", flat, "lifestyle", flat, "background", flat, "appearence", flat,
                "photo", obj("isPublic", a.isPublic, "list", list));
    }

    private JSONObject membership(Account a) {
        return obj("is_vip", a.isVip(), "is_paid", a.isPaid(), "completed", a.isPaid() ? 1 : 0,
                "expiry_datetime", a.expiry == null ? "" : a.expiry, "rest_date_no", String.valueOf(a.restDates),
                "package", obj("date_no", String.valueOf(a.dateNo), "interval", String.valueOf(a.interval)),
                "addedSercives", new JSONArray(new ArrayList<Object>(a.services)));
    }

    private JSONObject packages(String promo, String base) {
        int off = 0;
        if (promo != null && !promo.trim().isEmpty()) {
            Integer pct = s.seed.getJSONObject("promos").getInteger(promo.trim().toUpperCase());
            if (pct == null) throw new Fail(301, "This promo code is not valid");
            off = pct;
        }
        JSONArray premium = new JSONArray();
        for (Object o : s.seed.getJSONArray("packages")) {
            JSONObject p = (JSONObject) ((JSONObject) o).clone();
            p.put("price", p.getIntValue("price") * (100 - off) / 100);
            for (String k : new String[]{"date_no", "original_price", "auto_renewal_discount"}) p.put(k, p.getString(k));
            premium.add(p);
        }
        JSONArray added = new JSONArray();
        for (Object o : s.seed.getJSONArray("addedServices")) {
            JSONObject a = (JSONObject) o;
            added.add(obj("item_code", a.getString("item_code"), "item_price", a.getString("item_price"), "title", a.getString("title"),
                    "content", a.getString("content"), "item_image_mobile", base + "/img/" + a.getString("item_code") + ".png"));
        }
        return obj("contact", s.seed.getJSONObject("contact"), "premium", premium, "addedServices", added);
    }

    private JSONObject restaurants(final Account me, int radius, String cuisine, int page) {
        List<JSONArray> found = new ArrayList<>();
        for (Object o : s.seed.getJSONArray("restaurants")) {
            JSONArray r = (JSONArray) o;
            if ((cuisine == null || cuisine.isEmpty() || cuisine.equals(r.getString(2))) && (radius <= 0 || km(me, r) <= radius)) found.add(r);
        }
        Collections.sort(found, new Comparator<JSONArray>() {
            @Override
            public int compare(JSONArray x, JSONArray y) {
                return Double.compare(km(me, x), km(me, y));
            }
        });
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * RESTAURANTS_PAGE; i < Math.min(found.size(), page * RESTAURANTS_PAGE); i++) {
            JSONArray r = found.get(i);
            list.add(obj("name", r.getString(0), "address", r.getString(1), "distance", String.format("%.1f", km(me, r))));
        }
        return obj("list", list, "total", found.size());
    }

    private static double km(Account me, JSONArray r) {
        return Math.hypot(me.x - r.getDoubleValue(3), me.y - r.getDoubleValue(4));
    }

    // ---- helpers ----

    private String reason(Choice c) {
        String r = s.seed.getJSONObject("rejectReasons").getString(c.reason);
        String text = r == null ? "" : r;
        if (!c.comment.trim().isEmpty()) text = text.isEmpty() ? c.comment.trim() : text + ": " + c.comment.trim();
        return text.isEmpty() ? "" : " (" + text + ")";
    }

    private String career(Account a) {
        return "32".equals(a.field("user_info:career")) && !a.field("user_info:career_other").isEmpty()
                ? a.field("user_info:career_other") : name(a, "user_info:career");
    }

    private String country(Account a) {
        String c = s.seed.getJSONObject("countries").getString(a.field("cty_id"));
        return c == null ? "" : c;
    }

    private String name(Account a, String column) {
        return join(names(column, a.field(column)), ", ");
    }

    /** The display names of "|"-joined codes of a column, from the seed's code lists. */
    private List<String> names(String column, String value) {
        JSONObject table = s.seed.getJSONObject("codes").getJSONObject(column);
        List<String> l = new ArrayList<>();
        for (String c : codes(value)) l.add(table != null && table.containsKey(c) ? table.getString(c) : c);
        return l;
    }

    private static List<String> codes(String value) {
        List<String> l = new ArrayList<>();
        for (String c : (value == null ? "" : value).split("[|,]")) if (!c.trim().isEmpty()) l.add(c.trim());
        return l;
    }

    private List<String> shared(Account me, Account a, String column) {
        List<String> l = new ArrayList<>(), mine = codes(me.field(column));
        for (String c : codes(a.field(column))) if (mine.contains(c)) l.add(names(column, c).get(0));
        return l;
    }

    private static boolean same(Account a, Account b, String column) {
        return !a.field(column).isEmpty() && a.field(column).equals(b.field(column));
    }

    static String join(List<?> l, String sep) {
        StringBuilder sb = new StringBuilder();
        for (Object o : l) sb.append(sb.length() == 0 ? "" : sep).append(o);
        return sb.toString();
    }

    static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject status(int code, String msg) {
        return obj("response_status", obj("code", code, "msg", msg));
    }

    static JSONObject ok(Object data) {
        return status(200, "OK").fluentPut("data", data);
    }
}

-- The app's local data: the asset database prireza_v29.sqlite.
-- The build makes it with: sqlite3 target/assets/prireza_v29.sqlite < src/main/db/prireza_v29.sql
-- AppApplication copies the asset into the app's database folder on first start; the loaders in
-- com.belvira.esynchrony.database read it. Every localized column has an _EN, _HK, _ID and _TH form.
--
-- Codes that other parts (the server stand-in, tests) must use:
--   sys_code_prireza (Code_type: codes)
--     JobTitle   1 Engineer, 2 Teacher, 3 Doctor, 4 Accountant, 5 Business owner, 6 Designer,
--                32 Others (code 32 of type "jobtitle" opens the free-text "Others" dialog)
--     Education  1 Secondary school, 2 Diploma, 3 Bachelor's degree, 4 Master's degree, 5 Doctorate
--     Ethnicity  1 Chinese, 2 Malay, 3 Indian, 4 Caucasian, 5 Others
--     Income     1 Below 3000, 2 3000 - 5999, 3 6000 - 9999, 4 10000 and above
--     MaritalSts 1 Single, 2 Divorced, 3 Widowed
--     Religion   1 Buddhism, 2 Christianity, 3 Islam, 4 Hinduism, 5 Taoism, 6 Free thinker
--     Smoking    1 Never, 2 Occasionally, 3 Often
--     Drinking   1 Never, 2 Occasionally, 3 Often
--     Hobby      1 Reading, 2 Music, 3 Travel, 4 Sports, 5 Cooking, 6 Movies (several, joined by "|")
--   States (cty_id): 1 Singapore, 2 Malaysia, 3 Hong Kong, 8 Indonesia, 203 Thailand.
--   region.state_id: 21-24 (Malaysia), 31-33 (Hong Kong), 81-84 (Indonesia), 2031-2033 (Thailand).
--   Registration (step 0) keys in sys_account order: cty_id, gender (M/F), hear_us_from,
--     state_id, work_state_id, dob (yyyy-MM-dd), date_places (1..5 joined by "|"), handphone.
--   Quiz steps in sys_quiz (the server answers step n+1 after the last panel of step n):
--     2 user_info:career, user_info:education, user_info:income, user_info:ethnicity,
--       user_info:religion, user_info:mstatus (codes above; plus the extra key user_info:career_other)
--     3 match_flex:age, match_flex:height, match_flex:education, match_flex:income,
--       match_flex:religion, match_flex:ethnicity (1 must match .. 5 does not matter)
--     4 user_info:height (139..201), user_info:weight (39..121), user_info:smoking,
--       user_info:drinking, user_info:hobby
--     5 character:weekend, character:describe (sort: four item numbers 1..4, e.g. "3,1,4,2")
--     6 worth:values, worth:partner (most/least: e.g. "2,0,0,4")
--     7 user_info:nric
--     8 story:about, story:ideal_date, story:looking_for, story:friends_say
--     9 user_info:photo
--   Profile keys (getProfileForEdit, the part after ":"): appearence height, weight;
--     background career, education, income, ethnicity, religion, mstatus; lifestyle smoking,
--     drinking; interests hobby; story about, ideal_date, looking_for, friends_say.
--   Questions (question_prireza.row_id): 1-10, two in each category 1..5.
--   Date feedback keys: overall, attraction (1..10), negative (codes 1..5), afterthought (0 yes, 1 no),
--     afterthought2, followupid.

DROP TABLE IF EXISTS android_metadata;
DROP TABLE IF EXISTS sys_code_prireza;
DROP TABLE IF EXISTS question_prireza;
DROP TABLE IF EXISTS region;
DROP TABLE IF EXISTS sys_account;
DROP TABLE IF EXISTS date_feedback;
DROP TABLE IF EXISTS sys_quiz;
DROP TABLE IF EXISTS user_profile_index;

-- Android keeps the database locale here.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- Code lists (CodeDataLoader). A row shows in state N when Show_N = 1.
CREATE TABLE sys_code_prireza (
  Code_type TEXT NOT NULL,
  Code      INTEGER NOT NULL,
  Name_EN TEXT, Name_HK TEXT, Name_ID TEXT, Name_TH TEXT,
  Show_1 INTEGER DEFAULT 1, Show_2 INTEGER DEFAULT 1, Show_3 INTEGER DEFAULT 1,
  Show_8 INTEGER DEFAULT 1, Show_203 INTEGER DEFAULT 1,
  order_num INTEGER NOT NULL
);

INSERT INTO sys_code_prireza (Code_type, Code, Name_EN, Name_HK, Name_ID, Name_TH, order_num) VALUES
  ('JobTitle', 1,  'Engineer',       '工程師',   'Insinyur',     'วิศวกร',        1),
  ('JobTitle', 2,  'Teacher',        '教師',     'Guru',         'ครู',           2),
  ('JobTitle', 3,  'Doctor',         '醫生',     'Dokter',       'แพทย์',         3),
  ('JobTitle', 4,  'Accountant',     '會計師',   'Akuntan',      'นักบัญชี',       4),
  ('JobTitle', 5,  'Business owner', '企業東主', 'Pemilik usaha', 'เจ้าของธุรกิจ',  5),
  ('JobTitle', 6,  'Designer',       '設計師',   'Desainer',     'นักออกแบบ',     6),
  ('JobTitle', 32, 'Others',         '其他',     'Lainnya',      'อื่นๆ',          99),

  ('Education', 1, 'Secondary school',  '中學',     'Sekolah menengah', 'มัธยมศึกษา', 1),
  ('Education', 2, 'Diploma',           '文憑',     'Diploma',          'อนุปริญญา',  2),
  ('Education', 3, 'Bachelor''s degree', '學士學位', 'Sarjana (S1)',     'ปริญญาตรี',  3),
  ('Education', 4, 'Master''s degree',   '碩士學位', 'Magister (S2)',    'ปริญญาโท',   4),
  ('Education', 5, 'Doctorate',         '博士學位', 'Doktor (S3)',      'ปริญญาเอก',  5),

  ('Ethnicity', 1, 'Chinese',   '華人',   'Tionghoa', 'จีน',        1),
  ('Ethnicity', 2, 'Malay',     '馬來人', 'Melayu',   'มลายู',      2),
  ('Ethnicity', 3, 'Indian',    '印度人', 'India',    'อินเดีย',     3),
  ('Ethnicity', 4, 'Caucasian', '白人',   'Kaukasia', 'คอเคเซียน',  4),
  ('Ethnicity', 5, 'Others',    '其他',   'Lainnya',  'อื่นๆ',       5),

  ('Income', 1, 'Below 3000',      '3000以下',     'Di bawah 3000', 'ต่ำกว่า 3000',  1),
  ('Income', 2, '3000 - 5999',     '3000 - 5999',  '3000 - 5999',   '3000 - 5999',  2),
  ('Income', 3, '6000 - 9999',     '6000 - 9999',  '6000 - 9999',   '6000 - 9999',  3),
  ('Income', 4, '10000 and above', '10000或以上',  '10000 ke atas', '10000 ขึ้นไป',  4),

  ('MaritalSts', 1, 'Single',   '單身', 'Lajang',     'โสด',      1),
  ('MaritalSts', 2, 'Divorced', '離婚', 'Cerai',      'หย่าร้าง',  2),
  ('MaritalSts', 3, 'Widowed',  '喪偶', 'Cerai mati', 'หม้าย',    3),

  ('Religion', 1, 'Buddhism',     '佛教',     'Buddha',         'ศาสนาพุทธ',      1),
  ('Religion', 2, 'Christianity', '基督教',   'Kristen',        'ศาสนาคริสต์',    2),
  ('Religion', 3, 'Islam',        '伊斯蘭教', 'Islam',          'ศาสนาอิสลาม',    3),
  ('Religion', 4, 'Hinduism',     '印度教',   'Hindu',          'ศาสนาฮินดู',      4),
  ('Religion', 5, 'Taoism',       '道教',     'Tao',            'ลัทธิเต๋า',        5),
  ('Religion', 6, 'Free thinker', '無宗教',   'Tidak beragama', 'ไม่นับถือศาสนา',  6),

  ('Smoking', 1, 'Never',        '從不', 'Tidak pernah',  'ไม่เคย',    1),
  ('Smoking', 2, 'Occasionally', '間中', 'Kadang-kadang', 'บางครั้ง',  2),
  ('Smoking', 3, 'Often',        '經常', 'Sering',        'บ่อย',      3),

  ('Drinking', 1, 'Never',        '從不', 'Tidak pernah',  'ไม่เคย',    1),
  ('Drinking', 2, 'Occasionally', '間中', 'Kadang-kadang', 'บางครั้ง',  2),
  ('Drinking', 3, 'Often',        '經常', 'Sering',        'บ่อย',      3),

  ('Hobby', 1, 'Reading', '閱讀', 'Membaca',  'อ่านหนังสือ', 1),
  ('Hobby', 2, 'Music',   '音樂', 'Musik',    'ดนตรี',      2),
  ('Hobby', 3, 'Travel',  '旅行', 'Traveling', 'ท่องเที่ยว',  3),
  ('Hobby', 4, 'Sports',  '運動', 'Olahraga', 'กีฬา',       4),
  ('Hobby', 5, 'Cooking', '烹飪', 'Memasak',  'ทำอาหาร',    5),
  ('Hobby', 6, 'Movies',  '電影', 'Film',     'ภาพยนตร์',   6);

-- Questions a member may ask (Question_DataLoader). catogory 1..5 follows R.array.question_category
-- (hobby, personal, family, love, date). option3/option4 may be NULL: those options are hidden.
CREATE TABLE question_prireza (
  row_id   INTEGER PRIMARY KEY,
  catogory INTEGER NOT NULL,
  question_EN TEXT, question_HK TEXT, question_ID TEXT, question_TH TEXT,
  option1_EN TEXT, option1_HK TEXT, option1_ID TEXT, option1_TH TEXT,
  option2_EN TEXT, option2_HK TEXT, option2_ID TEXT, option2_TH TEXT,
  option3_EN TEXT, option3_HK TEXT, option3_ID TEXT, option3_TH TEXT,
  option4_EN TEXT, option4_HK TEXT, option4_ID TEXT, option4_TH TEXT
);

INSERT INTO question_prireza VALUES
  (1, 1,
   'What do you like to do on weekends?', '你週末喜歡做甚麼？', 'Apa yang Anda suka lakukan di akhir pekan?', 'คุณชอบทำอะไรในวันหยุดสุดสัปดาห์',
   'Go out', '外出', 'Jalan-jalan', 'ออกไปข้างนอก',
   'Stay home', '留在家', 'Di rumah', 'อยู่บ้าน',
   'Play sports', '做運動', 'Berolahraga', 'เล่นกีฬา',
   'It depends', '看情況', 'Tergantung', 'แล้วแต่'),
  (2, 1,
   'Do you like travelling?', '你喜歡旅行嗎？', 'Apakah Anda suka bepergian?', 'คุณชอบท่องเที่ยวไหม',
   'Yes', '喜歡', 'Ya', 'ชอบ',
   'No', '不喜歡', 'Tidak', 'ไม่ชอบ',
   NULL, NULL, NULL, NULL,
   NULL, NULL, NULL, NULL),
  (3, 2,
   'Are you a morning person or a night person?', '你是早起的人還是夜貓子？', 'Anda tipe pagi atau tipe malam?', 'คุณเป็นคนตื่นเช้าหรือคนนอนดึก',
   'Morning person', '早起的人', 'Tipe pagi', 'คนตื่นเช้า',
   'Night person', '夜貓子', 'Tipe malam', 'คนนอนดึก',
   'Neither', '都不是', 'Bukan keduanya', 'ไม่ใช่ทั้งสองอย่าง',
   NULL, NULL, NULL, NULL),
  (4, 2,
   'Do you have pets?', '你有養寵物嗎？', 'Apakah Anda punya hewan peliharaan?', 'คุณเลี้ยงสัตว์ไหม',
   'Yes', '有', 'Ya', 'เลี้ยง',
   'No', '沒有', 'Tidak', 'ไม่เลี้ยง',
   'Not yet, but I want one', '還沒有，但想養', 'Belum, tapi ingin punya', 'ยังไม่เลี้ยงแต่อยากเลี้ยง',
   NULL, NULL, NULL, NULL),
  (5, 3,
   'Do you want children?', '你想要孩子嗎？', 'Apakah Anda ingin punya anak?', 'คุณอยากมีลูกไหม',
   'Yes', '想', 'Ya', 'อยาก',
   'No', '不想', 'Tidak', 'ไม่อยาก',
   'Not sure', '不確定', 'Belum tahu', 'ไม่แน่ใจ',
   NULL, NULL, NULL, NULL),
  (6, 3,
   'How often do you see your family?', '你多久見一次家人？', 'Seberapa sering Anda bertemu keluarga?', 'คุณพบครอบครัวบ่อยแค่ไหน',
   'Every day', '每天', 'Setiap hari', 'ทุกวัน',
   'Every week', '每星期', 'Setiap minggu', 'ทุกสัปดาห์',
   'Every month', '每月', 'Setiap bulan', 'ทุกเดือน',
   'Rarely', '很少', 'Jarang', 'นานๆ ครั้ง'),
  (7, 4,
   'What matters most in a relationship?', '一段感情中最重要的是甚麼？', 'Apa yang paling penting dalam hubungan?', 'อะไรสำคัญที่สุดในความสัมพันธ์',
   'Trust', '信任', 'Kepercayaan', 'ความไว้ใจ',
   'Communication', '溝通', 'Komunikasi', 'การสื่อสาร',
   'Fun', '快樂', 'Kesenangan', 'ความสนุก',
   'Respect', '尊重', 'Rasa hormat', 'ความเคารพ'),
  (8, 4,
   'Do you believe in love at first sight?', '你相信一見鍾情嗎？', 'Apakah Anda percaya cinta pada pandangan pertama?', 'คุณเชื่อในรักแรกพบไหม',
   'Yes', '相信', 'Ya', 'เชื่อ',
   'No', '不相信', 'Tidak', 'ไม่เชื่อ',
   NULL, NULL, NULL, NULL,
   NULL, NULL, NULL, NULL),
  (9, 5,
   'Who should pay on the first date?', '第一次約會應該由誰付錢？', 'Siapa yang sebaiknya membayar di kencan pertama?', 'ใครควรจ่ายในเดตแรก',
   'The man', '男方', 'Pria', 'ผู้ชาย',
   'The woman', '女方', 'Wanita', 'ผู้หญิง',
   'Split the bill', '各自付', 'Bayar sendiri-sendiri', 'แชร์กัน',
   'Whoever asked', '提出約會的人', 'Yang mengajak', 'คนที่ชวน'),
  (10, 5,
   'What is your ideal first date?', '你理想的第一次約會是？', 'Seperti apa kencan pertama ideal Anda?', 'เดตแรกในฝันของคุณคืออะไร',
   'Dinner', '晚餐', 'Makan malam', 'ทานมื้อค่ำ',
   'Coffee', '喝咖啡', 'Minum kopi', 'ดื่มกาแฟ',
   'A movie', '看電影', 'Nonton film', 'ดูหนัง',
   'Outdoor activity', '戶外活動', 'Kegiatan di luar ruangan', 'กิจกรรมกลางแจ้ง');

-- Areas of each state (Region_DataLoader), for the two area panels of the registration wizard.
-- Titles hold no "," or "#": the loader joins them with those characters.
CREATE TABLE region (
  state_id    INTEGER NOT NULL,
  state_title TEXT NOT NULL,
  cty_id      INTEGER NOT NULL
);

INSERT INTO region (state_id, state_title, cty_id) VALUES
  (21,   'Kuala Lumpur',     2),
  (22,   'Selangor',         2),
  (23,   'Penang',           2),
  (24,   'Johor',            2),
  (31,   'Hong Kong Island', 3),
  (32,   'Kowloon',          3),
  (33,   'New Territories',  3),
  (81,   'Jakarta',          8),
  (82,   'West Java',        8),
  (83,   'East Java',        8),
  (84,   'Bali',             8),
  (2031, 'Bangkok',          203),
  (2032, 'Chiang Mai',       203),
  (2033, 'Phuket',           203);

-- The registration wizard "About you" (AccountColumnDataLoader). RegisterCompleteAccountActivity
-- relies on exactly these 8 rows in this order: 0 state, 1 kept, 2 hear-us-from (its choices come
-- from the server), 3 and 4 the areas (filled from region; hidden for Singapore), 5 kept,
-- 6 date places shown together with 7, the mobile number.
CREATE TABLE sys_account (
  Step        INTEGER DEFAULT 0,
  ICON        TEXT,
  Column_Name TEXT NOT NULL,
  Answer_Type TEXT NOT NULL,
  Question_EN TEXT, Question_HK TEXT, Question_ID TEXT, Question_TH TEXT,
  Answer_Values TEXT,
  Answer_EN TEXT, Answer_HK TEXT, Answer_ID TEXT, Answer_TH TEXT,
  order_num INTEGER NOT NULL
);

INSERT INTO sys_account (Column_Name, Answer_Type,
    Question_EN, Question_HK, Question_ID, Question_TH,
    Answer_Values, Answer_EN, Answer_HK, Answer_ID, Answer_TH, order_num) VALUES
  ('cty_id', 'customsigle',
   'Where do you live?', '你住在哪裏？', 'Di mana Anda tinggal?', 'คุณอาศัยอยู่ที่ไหน',
   '1#2#3#8#203',
   'Singapore#Malaysia#Hong Kong#Indonesia#Thailand',
   '新加坡#馬來西亞#香港#印尼#泰國',
   'Singapura#Malaysia#Hong Kong#Indonesia#Thailand',
   'สิงคโปร์#มาเลเซีย#ฮ่องกง#อินโดนีเซีย#ไทย', 1),
  ('gender', 'genderselect',
   'What is your gender?', '你的性別是？', 'Apa jenis kelamin Anda?', 'เพศของคุณคือ',
   NULL, NULL, NULL, NULL, NULL, 2),
  ('hear_us_from', 'customsigle',
   'How did you hear about us?', '你從哪裏得知我們？', 'Dari mana Anda mengetahui kami?', 'คุณรู้จักเราจากที่ไหน',
   NULL, NULL, NULL, NULL, NULL, 3),
  ('state_id', 'customsigle',
   'Which area do you live in?', '你住在哪個地區？', 'Di daerah mana Anda tinggal?', 'คุณอาศัยอยู่ในพื้นที่ใด',
   NULL, NULL, NULL, NULL, NULL, 4),
  ('work_state_id', 'customsigle',
   'Which area do you work in?', '你在哪個地區工作？', 'Di daerah mana Anda bekerja?', 'คุณทำงานอยู่ในพื้นที่ใด',
   NULL, NULL, NULL, NULL, NULL, 5),
  ('dob', 'date',
   'When is your birthday?', '你的出生日期是？', 'Kapan tanggal lahir Anda?', 'วันเกิดของคุณคือ',
   NULL, NULL, NULL, NULL, NULL, 6),
  ('date_places', 'custommultiselect',
   'Where do you like to go on dates?', '你喜歡在哪裏約會？', 'Di mana Anda suka berkencan?', 'คุณชอบไปเดตที่ไหน',
   '1#2#3#4#5',
   'Cafe#Restaurant#Bar#Park#Cinema',
   '咖啡店#餐廳#酒吧#公園#電影院',
   'Kafe#Restoran#Bar#Taman#Bioskop',
   'คาเฟ่#ร้านอาหาร#บาร์#สวนสาธารณะ#โรงภาพยนตร์', 7),
  ('handphone', 'edittext',
   'Your mobile number', '你的手機號碼', 'Nomor ponsel Anda', 'หมายเลขโทรศัพท์มือถือของคุณ',
   'phoneno', NULL, NULL, NULL, NULL, 8);

-- Date feedback form (DateFeedbackColumnDataLoader). The followupid choices come from the screen.
CREATE TABLE date_feedback (
  ICON        TEXT,
  Column_Name TEXT NOT NULL,
  Answer_Type TEXT NOT NULL,
  Question_EN TEXT, Question_HK TEXT, Question_ID TEXT, Question_TH TEXT,
  Answer_Values TEXT,
  Answer_EN TEXT, Answer_HK TEXT, Answer_ID TEXT, Answer_TH TEXT,
  order_num INTEGER NOT NULL
);

INSERT INTO date_feedback (Column_Name, Answer_Type,
    Question_EN, Question_HK, Question_ID, Question_TH,
    Answer_Values, Answer_EN, Answer_HK, Answer_ID, Answer_TH, order_num) VALUES
  ('overall', 'seekbar',
   'How was your date overall?', '整體來說，這次約會怎樣？', 'Bagaimana kencan Anda secara keseluruhan?', 'โดยรวมแล้วเดตครั้งนี้เป็นอย่างไร',
   NULL, NULL, NULL, NULL, NULL, 1),
  ('attraction', 'seekbar',
   'How attracted were you to your date?', '你對對方有多大好感？', 'Seberapa tertarik Anda pada teman kencan Anda?', 'คุณรู้สึกประทับใจคู่เดตแค่ไหน',
   NULL, NULL, NULL, NULL, NULL, 2),
  ('negative', 'custommultiselect',
   'Was there anything you did not like?', '有沒有你不喜歡的地方？', 'Adakah yang tidak Anda sukai?', 'มีอะไรที่คุณไม่ชอบไหม',
   '1#2#3#4#5',
   'Came late#Impolite#Looked different from the photos#Little to talk about#Used the phone a lot',
   '遲到#不禮貌#與相片不符#沒有話題#經常看手機',
   'Terlambat#Tidak sopan#Berbeda dari foto#Kurang bahan obrolan#Sering main ponsel',
   'มาสาย#ไม่สุภาพ#ไม่เหมือนในรูป#ไม่ค่อยมีเรื่องคุย#เล่นโทรศัพท์บ่อย', 3),
  ('afterthought', 'yesno',
   'Would you like to see this person again?', '你想再見這個人嗎？', 'Apakah Anda ingin bertemu orang ini lagi?', 'คุณอยากพบคนนี้อีกไหม',
   NULL, NULL, NULL, NULL, NULL, 4),
  ('afterthought2', 'yesno',
   'May we give this person your mobile number?', '我們可以把你的手機號碼交給對方嗎？', 'Bolehkah kami memberikan nomor ponsel Anda kepadanya?', 'เราให้เบอร์มือถือของคุณแก่เขาได้ไหม',
   NULL, NULL, NULL, NULL, NULL, 5),
  ('followupid', 'custommultiselect',
   'Who else would you like to date again?', '你還想跟誰再約會？', 'Dengan siapa lagi Anda ingin berkencan kembali?', 'คุณอยากเดตกับใครอีกครั้ง',
   NULL, NULL, NULL, NULL, NULL, 6);

-- Quiz questions by step (QuizzColumnDataLoader), also the match criteria (step 3) and the fields
-- of profile editing (joined from user_profile_index). Height and weight get their choices from
-- the code (CustomCodeBuilder).
CREATE TABLE sys_quiz (
  Step        INTEGER NOT NULL,
  ICON        TEXT,
  Column_Name TEXT NOT NULL,
  Answer_Type TEXT NOT NULL,
  Question_EN TEXT, Question_HK TEXT, Question_ID TEXT, Question_TH TEXT,
  Answer_Values TEXT,
  Answer_EN TEXT, Answer_HK TEXT, Answer_ID TEXT, Answer_TH TEXT,
  is_delete INTEGER DEFAULT 0,
  Show_1    INTEGER DEFAULT 1,
  order_num INTEGER NOT NULL
);

INSERT INTO sys_quiz (Step, Column_Name, Answer_Type,
    Question_EN, Question_HK, Question_ID, Question_TH,
    Answer_Values, Answer_EN, Answer_HK, Answer_ID, Answer_TH, order_num) VALUES
  -- step 2: user background; career is the first panel
  (2, 'user_info:career', 'sigle',
   'What do you do for a living?', '你從事甚麼職業？', 'Apa pekerjaan Anda?', 'คุณทำอาชีพอะไร',
   'jobtitle', NULL, NULL, NULL, NULL, 1),
  (2, 'user_info:education', 'sigle',
   'What is your highest education?', '你的最高學歷是？', 'Apa pendidikan terakhir Anda?', 'การศึกษาสูงสุดของคุณคือ',
   'Education', NULL, NULL, NULL, NULL, 2),
  (2, 'user_info:income', 'sigle',
   'What is your monthly income?', '你的月入是多少？', 'Berapa penghasilan bulanan Anda?', 'รายได้ต่อเดือนของคุณเท่าไร',
   'Income', NULL, NULL, NULL, NULL, 3),
  (2, 'user_info:ethnicity', 'sigle',
   'What is your ethnicity?', '你的種族是？', 'Apa suku bangsa Anda?', 'เชื้อชาติของคุณคือ',
   'Ethnicity', NULL, NULL, NULL, NULL, 4),
  (2, 'user_info:religion', 'sigle',
   'What is your religion?', '你的宗教是？', 'Apa agama Anda?', 'คุณนับถือศาสนาอะไร',
   'Religion', NULL, NULL, NULL, NULL, 5),
  (2, 'user_info:mstatus', 'sigle',
   'What is your marital status?', '你的婚姻狀況是？', 'Apa status pernikahan Anda?', 'สถานภาพสมรสของคุณคือ',
   'MaritalSts', NULL, NULL, NULL, NULL, 6),

  -- step 3: match criteria; the value is the match-preference step 1..5
  (3, 'match_flex:age', 'rating',
   'How important is your match''s age?', '對方的年齡對你有多重要？', 'Seberapa penting usia pasangan Anda?', 'อายุของคู่ของคุณสำคัญแค่ไหน',
   '1#2#3#4#5',
   'Must match#Very important#Important#Flexible#Does not matter',
   '必須符合#非常重要#重要#可以彈性#無所謂',
   'Harus sesuai#Sangat penting#Penting#Fleksibel#Tidak masalah',
   'ต้องตรงกัน#สำคัญมาก#สำคัญ#ยืดหยุ่นได้#ไม่สำคัญ', 1),
  (3, 'match_flex:height', 'rating',
   'How important is your match''s height?', '對方的身高對你有多重要？', 'Seberapa penting tinggi badan pasangan Anda?', 'ส่วนสูงของคู่ของคุณสำคัญแค่ไหน',
   '1#2#3#4#5',
   'Must match#Very important#Important#Flexible#Does not matter',
   '必須符合#非常重要#重要#可以彈性#無所謂',
   'Harus sesuai#Sangat penting#Penting#Fleksibel#Tidak masalah',
   'ต้องตรงกัน#สำคัญมาก#สำคัญ#ยืดหยุ่นได้#ไม่สำคัญ', 2),
  (3, 'match_flex:education', 'rating',
   'How important is your match''s education?', '對方的學歷對你有多重要？', 'Seberapa penting pendidikan pasangan Anda?', 'การศึกษาของคู่ของคุณสำคัญแค่ไหน',
   '1#2#3#4#5',
   'Must match#Very important#Important#Flexible#Does not matter',
   '必須符合#非常重要#重要#可以彈性#無所謂',
   'Harus sesuai#Sangat penting#Penting#Fleksibel#Tidak masalah',
   'ต้องตรงกัน#สำคัญมาก#สำคัญ#ยืดหยุ่นได้#ไม่สำคัญ', 3),
  (3, 'match_flex:income', 'rating',
   'How important is your match''s income?', '對方的收入對你有多重要？', 'Seberapa penting penghasilan pasangan Anda?', 'รายได้ของคู่ของคุณสำคัญแค่ไหน',
   '1#2#3#4#5',
   'Must match#Very important#Important#Flexible#Does not matter',
   '必須符合#非常重要#重要#可以彈性#無所謂',
   'Harus sesuai#Sangat penting#Penting#Fleksibel#Tidak masalah',
   'ต้องตรงกัน#สำคัญมาก#สำคัญ#ยืดหยุ่นได้#ไม่สำคัญ', 4),
  (3, 'match_flex:religion', 'rating',
   'How important is your match''s religion?', '對方的宗教對你有多重要？', 'Seberapa penting agama pasangan Anda?', 'ศาสนาของคู่ของคุณสำคัญแค่ไหน',
   '1#2#3#4#5',
   'Must match#Very important#Important#Flexible#Does not matter',
   '必須符合#非常重要#重要#可以彈性#無所謂',
   'Harus sesuai#Sangat penting#Penting#Fleksibel#Tidak masalah',
   'ต้องตรงกัน#สำคัญมาก#สำคัญ#ยืดหยุ่นได้#ไม่สำคัญ', 5),
  (3, 'match_flex:ethnicity', 'rating',
   'How important is your match''s ethnicity?', '對方的種族對你有多重要？', 'Seberapa penting suku bangsa pasangan Anda?', 'เชื้อชาติของคู่ของคุณสำคัญแค่ไหน',
   '1#2#3#4#5',
   'Must match#Very important#Important#Flexible#Does not matter',
   '必須符合#非常重要#重要#可以彈性#無所謂',
   'Harus sesuai#Sangat penting#Penting#Fleksibel#Tidak masalah',
   'ต้องตรงกัน#สำคัญมาก#สำคัญ#ยืดหยุ่นได้#ไม่สำคัญ', 6),

  -- step 4: self evaluation
  (4, 'user_info:height', 'customsigle',
   'How tall are you?', '你有多高？', 'Berapa tinggi badan Anda?', 'คุณสูงเท่าไร',
   NULL, NULL, NULL, NULL, NULL, 1),
  (4, 'user_info:weight', 'customsigle',
   'How much do you weigh?', '你有多重？', 'Berapa berat badan Anda?', 'คุณหนักเท่าไร',
   NULL, NULL, NULL, NULL, NULL, 2),
  (4, 'user_info:smoking', 'sigle',
   'Do you smoke?', '你吸煙嗎？', 'Apakah Anda merokok?', 'คุณสูบบุหรี่ไหม',
   'Smoking', NULL, NULL, NULL, NULL, 3),
  (4, 'user_info:drinking', 'sigle',
   'Do you drink alcohol?', '你喝酒嗎？', 'Apakah Anda minum alkohol?', 'คุณดื่มเหล้าไหม',
   'Drinking', NULL, NULL, NULL, NULL, 4),
  (4, 'user_info:hobby', 'multiselect',
   'What are your hobbies?', '你有甚麼興趣？', 'Apa hobi Anda?', 'งานอดิเรกของคุณคืออะไร',
   'Hobby#1|3', NULL, NULL, NULL, NULL, 5),

  -- step 5: character analysis; rank all four
  (5, 'character:weekend', 'sort',
   'Rank the ways you like to spend a weekend', '按喜好排列你度過週末的方式', 'Urutkan cara Anda menghabiskan akhir pekan', 'เรียงลำดับวิธีใช้วันหยุดสุดสัปดาห์ที่คุณชอบ',
   '1#2#3#4',
   'Outdoors#At home#With friends#Learning something new',
   '戶外活動#留在家中#與朋友一起#學習新事物',
   'Di luar ruangan#Di rumah#Bersama teman#Belajar hal baru',
   'กิจกรรมกลางแจ้ง#อยู่บ้าน#อยู่กับเพื่อน#เรียนรู้สิ่งใหม่', 1),
  (5, 'character:describe', 'sort',
   'Rank the words that describe you best', '按最能形容你的次序排列', 'Urutkan kata yang paling menggambarkan Anda', 'เรียงลำดับคำที่บรรยายตัวคุณได้ดีที่สุด',
   '1#2#3#4',
   'Calm#Outgoing#Careful#Creative',
   '冷靜#外向#謹慎#有創意',
   'Tenang#Supel#Hati-hati#Kreatif',
   'ใจเย็น#ชอบเข้าสังคม#รอบคอบ#มีความคิดสร้างสรรค์', 2),

  -- step 6: sense of worth; pick the most and the least
  (6, 'worth:values', 'mostleast',
   'What matters most and least to you?', '甚麼對你最重要和最不重要？', 'Apa yang paling dan paling tidak penting bagi Anda?', 'สิ่งใดสำคัญที่สุดและน้อยที่สุดสำหรับคุณ',
   '1#2#3#4',
   'Family#Career#Money#Friends',
   '家庭#事業#金錢#朋友',
   'Keluarga#Karier#Uang#Teman',
   'ครอบครัว#การงาน#เงิน#เพื่อน', 1),
  (6, 'worth:partner', 'mostleast',
   'In a partner, what matters most and least?', '在伴侶身上，甚麼最重要和最不重要？', 'Pada pasangan, apa yang paling dan paling tidak penting?', 'ในตัวคู่ครอง สิ่งใดสำคัญที่สุดและน้อยที่สุด',
   '1#2#3#4',
   'Looks#Kindness#Humour#Ambition',
   '外表#善良#幽默#上進',
   'Penampilan#Kebaikan#Humor#Ambisi',
   'หน้าตา#ความใจดี#อารมณ์ขัน#ความทะเยอทะยาน', 2),

  -- step 7: identity number
  (7, 'user_info:nric', 'edittext',
   'Please enter your NRIC or ID number', '請輸入你的身份證號碼', 'Masukkan nomor KTP Anda', 'กรุณากรอกเลขบัตรประชาชนของคุณ',
   'nric', NULL, NULL, NULL, NULL, 1),

  -- step 8: my stories
  (8, 'story:about', 'textarea',
   'Tell us about yourself', '介紹一下你自己', 'Ceritakan tentang diri Anda', 'เล่าเกี่ยวกับตัวคุณ',
   NULL, NULL, NULL, NULL, NULL, 1),
  (8, 'story:ideal_date', 'textarea',
   'Describe your ideal date', '描述你理想中的約會', 'Gambarkan kencan ideal Anda', 'บรรยายเดตในฝันของคุณ',
   NULL, NULL, NULL, NULL, NULL, 2),
  (8, 'story:looking_for', 'textarea',
   'What are you looking for in a partner?', '你想找一個怎樣的伴侶？', 'Pasangan seperti apa yang Anda cari?', 'คุณมองหาคู่แบบไหน',
   NULL, NULL, NULL, NULL, NULL, 3),
  (8, 'story:friends_say', 'textarea',
   'How would your friends describe you?', '你的朋友會怎樣形容你？', 'Bagaimana teman Anda menggambarkan Anda?', 'เพื่อนๆ จะบรรยายตัวคุณอย่างไร',
   NULL, NULL, NULL, NULL, NULL, 4),

  -- step 9: head portrait
  (9, 'user_info:photo', 'imgupload',
   'Upload a photo of yourself', '上載你的相片', 'Unggah foto Anda', 'อัปโหลดรูปของคุณ',
   NULL, NULL, NULL, NULL, NULL, 1);

-- Profile editing (UserProfileColumnDataLoader): which sys_quiz fields show in which catalog
-- (1 appearence, 2 background, 3 lifestyle, 4 interests, 5 story), with their short titles.
CREATE TABLE user_profile_index (
  Column_Name TEXT NOT NULL,
  catelog     INTEGER NOT NULL,
  ShortName_EN TEXT, ShortName_HK TEXT, ShortName_ID TEXT, ShortName_TH TEXT,
  Is_Delete INTEGER DEFAULT 0,
  order_num INTEGER NOT NULL
);

INSERT INTO user_profile_index (Column_Name, catelog,
    ShortName_EN, ShortName_HK, ShortName_ID, ShortName_TH, order_num) VALUES
  ('user_info:height',    1, 'Height',         '身高',     'Tinggi badan',     'ส่วนสูง',        1),
  ('user_info:weight',    1, 'Weight',         '體重',     'Berat badan',      'น้ำหนัก',        2),
  ('user_info:career',    2, 'Career',         '職業',     'Pekerjaan',        'อาชีพ',          1),
  ('user_info:education', 2, 'Education',      '學歷',     'Pendidikan',       'การศึกษา',       2),
  ('user_info:income',    2, 'Income',         '收入',     'Penghasilan',      'รายได้',          3),
  ('user_info:ethnicity', 2, 'Ethnicity',      '種族',     'Suku bangsa',      'เชื้อชาติ',       4),
  ('user_info:religion',  2, 'Religion',       '宗教',     'Agama',            'ศาสนา',          5),
  ('user_info:mstatus',   2, 'Marital status', '婚姻狀況', 'Status pernikahan', 'สถานภาพสมรส',   6),
  ('user_info:smoking',   3, 'Smoking',        '吸煙',     'Merokok',          'การสูบบุหรี่',    1),
  ('user_info:drinking',  3, 'Drinking',       '喝酒',     'Minum alkohol',    'การดื่มเหล้า',    2),
  ('user_info:hobby',     4, 'Hobbies',        '興趣',     'Hobi',             'งานอดิเรก',      1),
  ('story:about',         5, 'About me',       '關於我',   'Tentang saya',     'เกี่ยวกับฉัน',     1),
  ('story:ideal_date',    5, 'Ideal date',     '理想約會', 'Kencan ideal',     'เดตในฝัน',       2),
  ('story:looking_for',   5, 'Looking for',    '理想伴侶', 'Yang saya cari',   'คู่ที่มองหา',      3),
  ('story:friends_say',   5, 'Friends say',    '朋友眼中的我', 'Kata teman',   'เพื่อนว่าฉัน',     4);

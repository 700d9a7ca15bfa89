CREATE TABLE level (id INTEGER PRIMARY KEY, level TEXT NOT NULL);
INSERT INTO level (id, level) VALUES
(4, 'Tahun 4'), (5, 'Tahun 5'), (6, 'Tahun 6'), (7, 'Tingkatan 1'), (8, 'Tingkatan 2'), (9, 'Tingkatan 3');

CREATE TABLE subject (id INTEGER PRIMARY KEY, level_id INTEGER NOT NULL, subject TEXT NOT NULL);
INSERT INTO subject (id, level_id, subject) VALUES
(1, 4, 'Bahasa Malaysia'), (2, 4, 'Bahasa Inggeris'),
(5, 5, 'Bahasa Malaysia'), (6, 5, 'Bahasa Inggeris'),
(9, 6, 'Bahasa Malaysia'), (10, 6, 'Bahasa Inggeris'),
(13, 7, 'Bahasa Malaysia'), (14, 7, 'Bahasa Inggeris'), (17, 7, 'Sejarah'),
(20, 8, 'Bahasa Malaysia'), (21, 8, 'Bahasa Inggeris'), (24, 8, 'Sejarah'),
(27, 9, 'Bahasa Malaysia'), (28, 9, 'Bahasa Inggeris'), (31, 9, 'Sejarah');

CREATE TABLE topic (id INTEGER PRIMARY KEY, subject_id INTEGER NOT NULL, title TEXT NOT NULL DEFAULT '', topic TEXT NOT NULL DEFAULT '');
INSERT INTO topic (id, subject_id, title, topic) VALUES
(1, 1, 'Topik 1', 'Kata Nama'),
(2, 1, 'Topik 2', 'Kata Kerja'),
(3, 2, 'Topic 1', 'Nouns'),
(4, 2, 'Topic 2', 'Verbs');

CREATE TABLE quiz (id INTEGER PRIMARY KEY, subject_id INTEGER NOT NULL, topic_id INTEGER NOT NULL, type INTEGER NOT NULL DEFAULT 1,
    title TEXT NOT NULL DEFAULT '', count_question INTEGER NOT NULL DEFAULT 0, count_answered INTEGER NOT NULL DEFAULT 0, highest_score INTEGER NOT NULL DEFAULT 0);
INSERT INTO quiz (id, subject_id, topic_id, type, title, count_question) VALUES
(1, 1, 1, 1, 'Latihan Kata Nama', 4),
(2, 1, 2, 1, 'Latihan Kata Kerja', 2),
(3, 2, 3, 1, 'Nouns Quiz', 2),
(4, 2, 4, 1, 'Verbs Quiz', 2);

CREATE TABLE section (id INTEGER PRIMARY KEY, quiz_id INTEGER NOT NULL, title TEXT NOT NULL DEFAULT '', description TEXT NOT NULL DEFAULT '', passage TEXT NOT NULL DEFAULT '');
INSERT INTO section (id, quiz_id, title, description) VALUES
(1, 1, 'Bahagian A', 'Pilih jawapan yang betul.'),
(2, 1, 'Bahagian B', 'Jawab semua soalan.'),
(3, 2, 'Bahagian A', 'Pilih jawapan yang betul.'),
(4, 3, 'Section A', 'Choose the correct answer.'),
(5, 4, 'Section A', 'Answer all questions.');

CREATE TABLE optional_set (id INTEGER PRIMARY KEY, optional_set TEXT NOT NULL);
INSERT INTO optional_set (id, optional_set) VALUES
(1, '{"I":"buku","II":"lari","III":"meja","IV":"cantik"}'),
(2, '{"I":"run","II":"table","III":"swim","IV":"blue"}');

CREATE TABLE question (id INTEGER PRIMARY KEY, section_id INTEGER NOT NULL, type INTEGER NOT NULL, sign TEXT NOT NULL DEFAULT '', passage TEXT NOT NULL DEFAULT '',
    image TEXT NOT NULL DEFAULT '', question TEXT NOT NULL DEFAULT '', real_answer TEXT NOT NULL, answers TEXT NOT NULL);
INSERT INTO question (id, section_id, type, question, real_answer, answers) VALUES
(1, 1, 1, 'Antara berikut, yang manakah kata nama?', 'B', '{"A":"makan","B":"rumah","C":"tinggi","D":"dengan"}'),
(2, 1, 2, 'Antara berikut, yang manakah kata nama?', 'B', '{"optional_set_id":1,"options":{"A":"I dan II","B":"I dan III","C":"II dan IV","D":"III dan IV"}}'),
(3, 2, 4, 'Kucing ialah kata nama.', '1', '{"1":"Betul","0":"Salah"}'),
(4, 2, 5, '', 'membaca', '{"head":"Adik suka","tail":"buku cerita."}'),
(5, 3, 1, 'Ali ____ nasi setiap pagi.', 'C', '{"A":"tidur","B":"pergi","C":"makan","D":"duduk"}'),
(6, 3, 1, 'Lari ialah kata kerja.', 'A', '{"A":"Betul","B":"Salah","C":"","D":""}'),
(7, 4, 1, 'Which word is a noun?', 'D', '{"A":"quickly","B":"happy","C":"jump","D":"apple"}'),
(8, 4, 4, 'Cat is a noun.', '1', '{"1":"True","0":"False"}'),
(9, 5, 5, '', 'goes', '{"head":"She","tail":"to school every day."}'),
(10, 5, 2, 'Which words are verbs?', 'A', '{"optional_set_id":2,"options":{"A":"I and III","B":"I and II","C":"II and IV","D":"III and IV"}}');

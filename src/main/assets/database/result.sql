CREATE TABLE result (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, quiz_id INTEGER NOT NULL, answers TEXT, time_begin TEXT, time_finish TEXT, time_saved TEXT,
    time_taken INTEGER NOT NULL DEFAULT 0, time_taken_string TEXT, correct INTEGER NOT NULL DEFAULT 0, total_answered INTEGER NOT NULL DEFAULT 0, total_question INTEGER NOT NULL DEFAULT 0);

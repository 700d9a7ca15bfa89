CREATE TABLE result (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, quiz_id INTEGER, answers TEXT, time_begin TEXT, time_finish TEXT, time_saved TEXT,
    time_taken INTEGER, time_taken_string TEXT, correct INTEGER, total_answered INTEGER, total_question INTEGER);

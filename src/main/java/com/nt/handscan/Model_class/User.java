package com.nt.handscan.Model_class;

/**
 * One row of a list: a saved scan (its date and percentage) in history, or a reminder (its time
 * and the request code of its alarm) in reminder. The tag is the entry's index in the stored array.
 */
public class User {
    private int mTag;
    private String mReminderTime;
    private String mPercentage;
    private int mCode;

    public User() {
    }

    /**
     * A history row; its code stays 0.
     */
    public User(int tag, String time, String percentage) {
        mTag = tag;
        mReminderTime = time;
        mPercentage = percentage;
    }

    /**
     * A reminder row; its percentage stays null, and the adapter shows no percentage for null.
     */
    public User(String time, int tag, int code) {
        mReminderTime = time;
        mTag = tag;
        mCode = code;
    }

    public String getmReminderTime() {
        return mReminderTime;
    }

    public void setmReminderTime(String reminderTime) {
        mReminderTime = reminderTime;
    }

    public String getmPercentage() {
        return mPercentage;
    }

    public void setmPercentage(String percentage) {
        mPercentage = percentage;
    }

    public int getmCode() {
        return mCode;
    }
}

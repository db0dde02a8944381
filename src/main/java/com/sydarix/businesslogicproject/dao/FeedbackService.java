package com.sydarix.businesslogicproject.dao;

import android.content.Context;

/**
 * Feedback submission behind one shared instance.
 */
public abstract class FeedbackService {
    private static FeedbackService instance;
    protected Context context;

    protected FeedbackService(Context context) {
        this.context = context;
    }

    /**
     * The first call creates a ComplaintSubmitter; later calls return it and ignore their context.
     */
    public static FeedbackService getInstance(Context context) {
        if (instance == null) {
            instance = new ComplaintSubmitter(context);
        }
        return instance;
    }

    public abstract String submitComplaint(String content) throws Exception;
}

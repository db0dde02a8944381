/*
 * Wraps PropertyStore so the rest of the app reads and writes user preferences through methods
 * instead of raw keys. Every stored value lives in the user_setting group except click counts,
 * which incrementPromotionClick keeps in promotion_click_count keyed by promotion code. Each
 * getter supplies a fixed default when nothing is stored. A getter and setter share data only when
 * their key strings match exactly, so spellings such as autoUpate, quitWithclearHository and
 * fullscreenModel must stay as they are, or saved values stop being found.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.util.PropertyStore;

public final class UserSettings {
    /**
     * Defaults to 1, as getPopupStyle does.
     */
    public static int getNotifyStyle(Context context) {
        return PropertyStore.getInt(context, "user_setting", "notifyStyle", 1);
    }

    public static void setNotifyStyle(Context context, int style) {
        PropertyStore.putInt(context, "user_setting", "notifyStyle", style);
    }

    public static boolean isAutoUpdate(Context context) {
        return PropertyStore.getBoolean(context, "user_setting", "autoUpate", true);
    }

    public static void setPopupStyle(Context context, int style) {
        PropertyStore.putInt(context, "user_setting", "popupStyle", style);
    }

    public static int getPopupStyle(Context context) {
        return PropertyStore.getInt(context, "user_setting", "popupStyle", 1);
    }

    /**
     * Stores type and value as two separate writes; getFlowSettings reads them back as a pair.
     */
    public static void setFlowSettings(Context context, int flowType, int flowValue) {
        PropertyStore.putInt(context, "user_setting", "flowType", flowType);
        PropertyStore.putInt(context, "user_setting", "flowValue", flowValue);
    }

    /**
     * Returns {flowType, flowValue}; index 0 defaults to 0 and index 1 to 5, so an untouched store
     * yields {0, 5}.
     */
    public static int[] getFlowSettings(Context context) {
        int[] settings = new int[2];
        settings[0] = PropertyStore.getInt(context, "user_setting", "flowType", 0);
        settings[1] = PropertyStore.getInt(context, "user_setting", "flowValue", 5);
        return settings;
    }

	/**
	 * Defaults to 10 when unset.
	 */
	public static int getReminderValue(Context context) {
		return PropertyStore.getInt(context, "user_setting", "reminderValue", 10);
	}

	public static void setReminderValue(Context context, int value) {
		PropertyStore.putInt(context, "user_setting", "reminderValue", value);
	}

	public static int getReadType(Context context) {
		return PropertyStore.getInt(context, "user_setting", "readType", 0);
	}

	public static int getFontTextsizeType(Context context) {
		return PropertyStore.getInt(context, "user_setting", "fontTextsizeType", 0);
	}

    public static int getOpenWebPage(Context context) {
        return PropertyStore.getInt(context, "user_setting", "openWebPage", 0);
    }

	public static int getOpenWindowWay(Context context) {
		return PropertyStore.getInt(context, "user_setting", "openWindowWay", 0);
	}

    /**
     * Key is quitWithclearHository; isQuitWithClearHistory reads the same key with default false.
     */
    public static void setQuitWithClearHistory(Context context, boolean openClear) {
        PropertyStore.putBoolean(context, "user_setting", "quitWithclearHository", openClear);
    }

    public static boolean isQuitWithClearHistory(Context context) {
        return PropertyStore.getBoolean(context, "user_setting", "quitWithclearHository", false);
    }

	/**
	 * Writes the boolean key fullscreenModel, which is separate from the int key full written by
	 * setFullScreen; the two are not interchangeable.
	 */
	public static void setFullscreenMode(Context context, boolean checked) {
		PropertyStore.putBoolean(context, "user_setting", "fullscreenModel", checked);
	}

	public static void setFormsSave(Context context, boolean checked) {
		PropertyStore.putBoolean(context, "user_setting", "formsSave", checked);
	}
	 public static boolean isFormsSave(Context context) {
	        return PropertyStore.getBoolean(context, "user_setting", "formsSave", false);
	    }
	/**
	 * composingModel is shared with setComposingModel, getComposingModelSetting and getSearchUrl;
	 * both getters default to 0, so until 1 is stored getSearchUrl takes its else branch.
	 */
	public static int getComposingModel(Context context) {
		return PropertyStore.getInt(context, "user_setting", "composingModel", 0);
	}

	/** The search address of the engine getComposingModel picks (1 搜狗, else 百度), to append the words to. */
	public static String getSearchUrl(Context context) {
		return getComposingModel(context) == 1 ? "http://www.sogou.com/web?query=" : "http://www.baidu.com/s?wd=";
	}

	/**
	 * Defaults to 15 when unset.
	 */
	public static int getWindowAmountReminder(Context context) {
		return PropertyStore.getInt(context, "user_setting",
				"windowAmountReminder", 15);
	}

    public static void setComposingModel(Context context, int model) {
        PropertyStore.putInt(context, "user_setting", "composingModel", model);
    }

    public static int getComposingModelSetting(Context context) {
        return PropertyStore.getInt(context, "user_setting", "composingModel", 0);
    }

    public static void setClearHistorySelf(Context context, int setValue) {
        PropertyStore.putInt(context, "user_setting", "clearHistorySelf", setValue);
    }

    public static int getClearHistorySelf(Context context) {
        return PropertyStore.getInt(context, "user_setting", "clearHistorySelf", 0);
    }

    /**
     * Defaults to 1, unlike getLockScreenTrafficSetting, which reads a different key defaulting to
     * 0.
     */
    public static int getLockScreenTrafficReminder(Context context) {
		int reminder = PropertyStore.getInt(context,
				"user_setting", "lockScreenTrafficReminder", 1);
		return reminder;
	}

    public static void setLockScreenTrafficReminder(Context context, int reminder) {
        PropertyStore.putInt(context, "user_setting", "lockScreenTrafficReminder", reminder);
    }

	// 记录Notice点击事件统计次数
	public static void incrementPromotionClick(Context context, String code) {
		// Reads and then writes: a code with no stored count starts at 0, so the first click
		// stores 1 and each later one adds one. Each code is its own key, so no two codes share a
		// count.
		int count = PropertyStore.getInt(context, "promotion_click_count", code, 0);
		PropertyStore.putInt(context, "promotion_click_count", code, (count+1));
	}

	//流量余量提醒设置
	public static void setFlowRemind(Context context, int setValue) {
		PropertyStore.putInt(context, "user_setting", "flowRemind", setValue);
	}

    /**
     * Reads the key setFlowRemind writes, defaulting to 1.
     */
    public static int getFlowRemind(Context context) {
        return PropertyStore.getInt(context, "user_setting", "flowRemind", 1);
    }

    public static void setFullScreen(Context context, int fullScreen) {
        PropertyStore.putInt(context, "user_setting", "full", fullScreen);
    }

    public static void setDrag(Context context, int drag) {
        PropertyStore.putInt(context, "user_setting", "drag", drag);
    }

    public static int getDrag(Context context) {
        return PropertyStore.getInt(context, "user_setting", "drag", 0);
    }

    public static void setFixed(Context context, int fixed) {
        PropertyStore.putInt(context, "user_setting", "fixed", fixed);
    }

    public static int getFixed(Context context) {
        return PropertyStore.getInt(context, "user_setting", "fixed", 0);
    }

    public static void setDesktopShow(Context context, int desktopShow) {
        PropertyStore.putInt(context, "user_setting", "desktopShow", desktopShow);
    }

    public static int getDesktopShow(Context context) {
        return PropertyStore.getInt(context, "user_setting", "desktopShow", 0);
    }

    public static int getLockScreenTrafficSetting(Context context) {
        return PropertyStore.getInt(context, "user_setting", "lockScreenTrafficSetting", 0);
    }

    public static void setLockScreenTrafficSetting(Context context, int setting) {
        PropertyStore.putInt(context, "user_setting", "lockScreenTrafficSetting", setting);
    }

    public static void setCopySetting(Context context, int setting) {
        PropertyStore.putInt(context, "user_setting", "copySetting", setting);
    }

    /**
     * Defaults to 1, while most int settings here default to 0.
     */
    public static int getCopySetting(Context context) {
        return PropertyStore.getInt(context, "user_setting", "copySetting", 1);
    }
}

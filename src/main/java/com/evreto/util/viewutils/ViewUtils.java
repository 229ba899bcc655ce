package com.evreto.util.viewutils;

import android.app.Activity;
import android.widget.TextView;

import com.evreto.util.StringUtils;
import com.evreto.widget.comp.toast.ToastUtils;

public class ViewUtils {

    /**
     * Reads the texts of the views ids, in order. When one is blank, the prompt at its index is
     * shown and null is returned.
     */
    public static String[] isEdtNull(Activity activity, String[] prompts, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = getStringOfView(activity, ids[i]);
            if (!StringUtils.isNotBlank(texts[i])) {
                ToastUtils.showToast(prompts[i]);
                return null;
            }
        }
        return texts;
    }

    /**
     * The trimmed text of the TextView (or EditText) id.
     */
    public static String getStringOfView(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view.getText().toString().trim();
    }
}

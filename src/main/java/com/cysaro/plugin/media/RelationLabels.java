/*
 * Maps stored numeric codes to labels from string-array resources, falling back to one fixed label
 * when a code is zero or negative.
 */
package com.cysaro.plugin.media;

import android.content.Context;

import com.cysaro.host.utils.common.CheckUtils;
import com.cysaro.plugin.R;

public class RelationLabels {

    public static String getRelationText(Context context, int relation){
        // Codes are one-based, so relation 1 reads element 0; an empty entry also yields the
        // fallback label.
        int index = relation - 1;
        String[] relations = context.getResources().getStringArray(R.array.arrayRelationship);
        if (index >= 0 && !CheckUtils.stringIsEmpty(relations[index])) {
            return relations[index];
        } else {
            return "保密";
        }
    }
    public static String getPersonalityText(Context context, int sex, int personality){
        int index;
        //我是女的
        if (sex == 0) {
            index = personality - 1;
            if (index < 0) {
                index = -1;
            }
            String[] personFemale = context.getResources().getStringArray(R.array.arrayPersonalFemale);
            if (index == -1) {
                return "保密";
            } else {
                return personFemale[index];
            }
        } else {
            // For any sex other than 0, the male list starts at code 7, so personality 7 reads
            // element 0 and any code below 7 gets the fallback.
            index = personality - 7;
            if (index < 0) {
                index = -1;
            }
            String[] personMale = context.getResources().getStringArray(R.array.arrayPersonalMale);
            if (index == -1) {
                return "保密";
            } else {
                return personMale[index];
            }
        }
    }
}

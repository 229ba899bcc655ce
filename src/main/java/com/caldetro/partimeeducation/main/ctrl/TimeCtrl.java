/*
 * Turns a time span written as begin-end into a whole number of minutes and returns it as text.
 */
package com.caldetro.partimeeducation.main.ctrl;

import com.evreto.util.StringUtils;

public class TimeCtrl {

    /**
     * 由 "HH:mm-HH:mm" 形式的时段算出分钟数（只按小时计）
     */
    public static String getDurationByDate(String date) {
        int sumTime=0;
        if (StringUtils.isNotBlank(date)) {
            String[] split=date.split("-");
            if(split!=null&&split.length>1){
                // Only the hour before ':' counts: "09:30-11:00" gives (11 - 9) * 60 = "120".
                // Blank input or no '-' gives "0", and a non-numeric hour makes parseInt throw
                // NumberFormatException.
                String dateBegin=split[0].split(":")[0];
                String dateEnd=split[1].split(":")[0];
                if(StringUtils.isNotBlank(dateBegin)&&StringUtils.isNotBlank(dateEnd)){
                    int int_dateBegin=Integer.parseInt(dateBegin);
                    int int_dateEnd=Integer.parseInt(dateEnd);
                    sumTime=(int_dateEnd-int_dateBegin)*60;

                }
            }
        }
        return ""+sumTime;
    }
}

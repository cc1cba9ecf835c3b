/** Stand-in for the maker's common library: date helpers (formatting, week days, day arithmetic). */
package cn.belrilia.common.util;

import cn.hutool.core.date.DateUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 星期，按 ISO 序号（周一 1 至周日 7）取得
     */
    public enum Week {
        MONDAY("星期一"),
        TUESDAY("星期二"),
        WEDNESDAY("星期三"),
        THURSDAY("星期四"),
        FRIDAY("星期五"),
        SATURDAY("星期六"),
        SUNDAY("星期日");

        private final String chineseName;

        Week(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getChineseName() {
            return chineseName;
        }

        public static Week of(int value) {
            return values()[value - 1];
        }
    }

    /**
     * 日期是星期几
     */
    public static Week getWeek(Date date) {
        return Week.of(toLocalDate(date).getDayOfWeek().getValue());
    }

    /**
     * 开始与结束日期之间（含两端）落在给定星期（周一 1 至周日 7）的日期，时间为当天零点
     */
    public static List<Date> getWeekListDate(Date beginDate, Date endDate, Set<Integer> weeks) {
        List<Date> list = new ArrayList<>();
        LocalDate end = toLocalDate(endDate);
        for (LocalDate day = toLocalDate(beginDate); !day.isAfter(end); day = day.plusDays(1)) {
            if (weeks.contains(day.getDayOfWeek().getValue())) {
                list.add(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
            }
        }
        return list;
    }

    /**
     * 加减天数
     */
    public static Date addDay(Date date, int days) {
        return DateUtil.offsetDay(date, days);
    }

    /**
     * 是否同一天，任一为空时为否
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        return DateUtil.isSameDay(date1, date2);
    }

    /**
     * 按格式输出
     */
    public static String format(Date date, String pattern) {
        return DateUtil.format(date, pattern);
    }

    private static LocalDate toLocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}

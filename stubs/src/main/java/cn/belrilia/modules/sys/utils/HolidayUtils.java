/**
 * Stand-in for the maker's system library: China's public holidays and make-up working days, from
 * the State Council's published schedules for 2025 and 2026.
 */
package cn.belrilia.modules.sys.utils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 节假日与调休上班日
 */
public class HolidayUtils {

    /**
     * 放假日（含落在周末的放假日）
     */
    public static final List<LocalDate> holidayList;

    /**
     * 调休上班日（周末上班）
     */
    public static final List<LocalDate> supplementaryShiftList;

    static {
        List<LocalDate> holidays = new ArrayList<>();
        // 2025
        addRange(holidays, "2025-01-01", "2025-01-01");
        addRange(holidays, "2025-01-28", "2025-02-04");
        addRange(holidays, "2025-04-04", "2025-04-06");
        addRange(holidays, "2025-05-01", "2025-05-05");
        addRange(holidays, "2025-05-31", "2025-06-02");
        addRange(holidays, "2025-10-01", "2025-10-08");
        // 2026
        addRange(holidays, "2026-01-01", "2026-01-03");
        addRange(holidays, "2026-02-15", "2026-02-23");
        addRange(holidays, "2026-04-04", "2026-04-06");
        addRange(holidays, "2026-05-01", "2026-05-05");
        addRange(holidays, "2026-06-19", "2026-06-21");
        addRange(holidays, "2026-09-25", "2026-09-27");
        addRange(holidays, "2026-10-01", "2026-10-07");
        holidayList = Collections.unmodifiableList(holidays);

        List<LocalDate> shifts = new ArrayList<>();
        // 2025
        shifts.add(LocalDate.parse("2025-01-26"));
        shifts.add(LocalDate.parse("2025-02-08"));
        shifts.add(LocalDate.parse("2025-04-27"));
        shifts.add(LocalDate.parse("2025-09-28"));
        shifts.add(LocalDate.parse("2025-10-11"));
        // 2026
        shifts.add(LocalDate.parse("2026-01-04"));
        shifts.add(LocalDate.parse("2026-02-14"));
        shifts.add(LocalDate.parse("2026-02-28"));
        shifts.add(LocalDate.parse("2026-05-09"));
        shifts.add(LocalDate.parse("2026-09-20"));
        shifts.add(LocalDate.parse("2026-10-10"));
        supplementaryShiftList = Collections.unmodifiableList(shifts);
    }

    private static void addRange(List<LocalDate> list, String from, String to) {
        LocalDate end = LocalDate.parse(to);
        for (LocalDate day = LocalDate.parse(from); !day.isAfter(end); day = day.plusDays(1)) {
            list.add(day);
        }
    }
}

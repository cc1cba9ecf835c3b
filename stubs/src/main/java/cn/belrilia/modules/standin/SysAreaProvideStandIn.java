/**
 * Stand-in for the remote area service: reads sys_area with the names of every level of the area's path
 * (empty for a level below the area's own).
 */
package cn.belrilia.modules.standin;

import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

public class SysAreaProvideStandIn implements ISysAreaProvideService {

    private static final String SELECT = "SELECT a.id, a.parent_id, a.name, a.level, a.province_id, IFNULL(p.name, '') province_name,"
            + " a.city_id, IFNULL(c.name, '') city_name, a.area_id, IFNULL(d.name, '') area_name, a.street_id,"
            + " IFNULL(s.name, '') street_name FROM sys_area a"
            + " LEFT JOIN sys_area p ON p.id = a.province_id LEFT JOIN sys_area c ON c.id = a.city_id"
            + " LEFT JOIN sys_area d ON d.id = a.area_id LEFT JOIN sys_area s ON s.id = a.street_id";

    private final JdbcTemplate jdbc;

    public SysAreaProvideStandIn(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @Override
    public AreaModel getAreaById(Long id) {
        List<AreaModel> list = jdbc.query(SELECT + " WHERE a.id = ?", new BeanPropertyRowMapper<>(AreaModel.class), id);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<AreaModel> getAreaListByIds(String ids) {
        return queryByIds(jdbc, SELECT + " WHERE a.id IN (%s) ORDER BY a.id", AreaModel.class, ids);
    }

    /**
     * Runs the query with its {@code %s} replaced by one placeholder per numeric id of the comma-separated
     * list; no ids give an empty list.
     */
    static <T> List<T> queryByIds(JdbcTemplate jdbc, String sql, Class<T> type, String ids) {
        List<Long> idList = Arrays.stream(StringUtils.defaultString(ids).split(",")).map(String::trim)
                .filter(StringUtils::isNumeric).map(Long::valueOf).collect(Collectors.toList());
        if (idList.isEmpty()) {
            return Collections.emptyList();
        }
        String marks = idList.stream().map(i -> "?").collect(Collectors.joining(","));
        return jdbc.query(String.format(sql, marks), new BeanPropertyRowMapper<>(type), idList.toArray());
    }

    @Override
    public List<AreaModel> getAreaListByPid(Long pid) {
        return jdbc.query(SELECT + " WHERE a.parent_id = ? AND a.is_valid = 1 ORDER BY a.sort, a.id",
                new BeanPropertyRowMapper<>(AreaModel.class), pid);
    }
}

/**
 * Stand-in for the remote supervision log service: writes each entry to sys_log.
 */
package cn.belrilia.modules.standin;

import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogService;
import cn.belrilia.snowflake.IdWorker;

import java.util.Date;

import org.springframework.jdbc.core.JdbcTemplate;

public class SysLogStandIn implements ISysLogService {

    private final JdbcTemplate jdbc;

    public SysLogStandIn(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @Override
    public void addLog(SysLog log) {
        SysArea area = log.getSysArea() == null ? new SysArea() : log.getSysArea();
        jdbc.update("INSERT INTO sys_log (id, type, title, log_source, username, fullname, cid, province_id, city_id, area_id,"
                        + " street_id, remote_ip, user_agent, request_uri, request_method, params, create_by, create_date)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", IdWorker.getId(), log.getType(),
                log.getTitle(), log.getLogSource(), log.getUsername(), log.getFullname(), log.getCid(), area.getProvinceId(),
                area.getCityId(), area.getAreaId(), area.getStreetId(), log.getRemoteIp(), log.getUserAgent(),
                log.getRequestUri(), log.getRequestMethod(), log.getParams(), log.getCreateBy(),
                log.getCreateDate() == null ? new Date() : log.getCreateDate());
    }
}

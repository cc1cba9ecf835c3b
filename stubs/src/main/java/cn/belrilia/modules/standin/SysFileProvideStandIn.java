/**
 * Stand-in for the remote file service: the file records in sys_file, returned with their full URL.
 */
package cn.belrilia.modules.standin;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.snowflake.IdWorker;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

public class SysFileProvideStandIn implements ISysFileProvideService {

    private static final String SELECT = "SELECT id, cid, resource, file_name, file_size, file_ext, file_hash, creator_ip,"
            + " oss_url, create_by, update_by FROM sys_file WHERE is_valid = 1";

    private final JdbcTemplate jdbc;

    private final OssClientBean oss;

    public SysFileProvideStandIn(JdbcTemplate jdbc, String ossUrl) {
        this.jdbc = jdbc;
        this.oss = new OssClientBean(null, ossUrl);
    }

    private SysFileModel withUrl(SysFileModel file) {
        file.setFullOssurl(oss.getUrl(file.getOssUrl()));
        return file;
    }

    @Override
    public SysFileModel getFileByHash(String fileHash) {
        List<SysFileModel> list = jdbc.query(SELECT + " AND file_hash = ? ORDER BY create_date LIMIT 1",
                new BeanPropertyRowMapper<>(SysFileModel.class), fileHash);
        return list.isEmpty() ? null : withUrl(list.get(0));
    }

    @Override
    public SysFileModel addSysFile(SysFileModel file, Long userId) {
        file.setId(IdWorker.getId());
        file.setCreateBy(userId);
        file.setUpdateBy(userId);
        jdbc.update("INSERT INTO sys_file (id, cid, resource, file_name, file_size, file_ext, file_hash, creator_ip, oss_url,"
                        + " create_by, update_by) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", file.getId(), file.getCid(),
                file.getResource(), file.getFileName(), file.getFileSize(), file.getFileExt(), file.getFileHash(),
                file.getCreatorIp(), file.getOssUrl(), userId, userId);
        return withUrl(file);
    }

    @Override
    public List<SysFileModel> getListByIds(String fileIds) {
        List<SysFileModel> list = SysAreaProvideStandIn.queryByIds(jdbc, SELECT + " AND id IN (%s) ORDER BY id",
                SysFileModel.class, fileIds);
        list.forEach(this::withUrl);
        return list;
    }
}

/** Stand-in for the maker's data-centre service: the file records in sys_file (interface only). */
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.util.List;

/**
 * 附件服务
 */
public interface ISysFileProvideService {

    /**
     * 按文件MD5取已有记录，不存在时为空
     */
    SysFileModel getFileByHash(String fileHash);

    /**
     * 新增附件记录，返回带id的记录
     *
     * @param file   附件
     * @param userId 操作人
     */
    SysFileModel addSysFile(SysFileModel file, Long userId);

    /**
     * 按逗号分隔的id取附件
     */
    List<SysFileModel> getListByIds(String fileIds);
}

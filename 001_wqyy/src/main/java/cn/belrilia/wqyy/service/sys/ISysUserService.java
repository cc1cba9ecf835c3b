package cn.belrilia.wqyy.service.sys;

import cn.belrilia.wqyy.entity.sys.SysUser;

import com.baomidou.mybatisplus.extension.service.IService;

public interface ISysUserService extends IService<SysUser> {

    /**
     * Full-width parentheses are converted to ASCII before querying.
     */
    SysUser getUserByUsername(String username);

    /**
     * No null guard, unlike the other lookups here.
     */
    SysUser getUserByUserId(Long id);

    /**
     * 根据企业ID获取管理员账号
     * @param cid
     * @return
     */
    SysUser getManagerByCid(Long cid);

    /**
     * 获取绑定智联宝的账号
     * @param userId 智联宝的userId
     * @return
     */
    SysUser getUserByZlbUserId(String userId);

    /**
     * 智联宝账号绑定
     * @param id 控卫平台userId
     * @param zlbUserId 智联宝 userId
     */
    void bindZlbUserId(Long id, String zlbUserId);

}

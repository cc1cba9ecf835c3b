/*
 * Declares complaint queries over one WqyyComplaintParam filter, unpaged or paged, plus
 * MyBatis-Plus CRUD.
 */
package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.wqyy.entity.wqyy.WqyyComplaint;
import cn.belrilia.wqyy.model.param.WqyyComplaintParam;
import cn.belrilia.wqyy.model.vo.WqyyComplaintVo;

import com.baomidou.mybatisplus.extension.service.IService;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 投诉回复表 服务类
 * </p>
 *
 */
public interface IWqyyComplaintService extends IService<WqyyComplaint> {
    List<WqyyComplaintVo> getListBySearchModel(WqyyComplaintParam wqyyComplaintParam);


    /**
     * Same filter as getListBySearchModel, with paging from JqGridParam and a PageHelper PageInfo
     * result.
     */
    PageInfo<WqyyComplaintVo> getPageBySearchModel(JqGridParam jqGridParam, WqyyComplaintParam wqyyComplaintParam);
}

package cn.belrilia.wqyy.provider.supervise;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.wqyy.model.param.WqyyComplaintParam;
import cn.belrilia.wqyy.model.vo.WqyyComplaintVo;

import com.github.pagehelper.PageInfo;

/**
 * Supervise-side complaint handling. detailComplaintByComplaintId takes useIndex 0 when opened
 * from the list, and otherwise only complaint states 1, 2 or 3. changeComplaintState reports its
 * outcome as a String.
 */
public interface IWqyyComplaintServiceProviderToSuperviseService {
    /**
     * @Description 查询未被处理的投诉数据行
     * @param jqGridParam       Jgrid参数
     * @param queryModel        查询条件
     * @return PageInfo<WqyyComplaintVo>
     */
    PageInfo<WqyyComplaintVo> getPageComplaintBySearchModel(JqGridParam jqGridParam, WqyyComplaintParam queryModel);

    /**
     * @Description 根据id查询一条投诉详情
     * @param complaintId   投诉的id
     * @param useIndex      目前只支持1、2、3的投诉状态。0为从列表查看详情
     * @return  WqyyComplaintVo
     */
    WqyyComplaintVo detailComplaintByComplaintId(Long complaintId, Integer useIndex);

    /**
     * @Description 处理投诉，将投诉从未被查看状态改为已查看状态
     * @param complaintId   投诉的id
     * @param targetState   目标状态
     * @param message       处理说明
     * @param operatorId    操作者id
     * @param operatorName  操作者名称
     * @return 处理结果
     */
    String changeComplaintState(Long complaintId, Integer targetState, String message, Long operatorId, String operatorName);
}

/*
 * Complaint queries, returned either as a full list or as one page for a jqGrid table. The paged
 * method arms PageHelper and then calls the list method, so the next mapper query is the one that
 * gets paginated. Any other query placed between startPage and that call would take the paging
 * instead.
 */
package cn.belrilia.wqyy.service.wqyy.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.wqyy.dao.wqyy.WqyyComplaintDao;
import cn.belrilia.wqyy.entity.wqyy.WqyyComplaint;
import cn.belrilia.wqyy.model.param.WqyyComplaintParam;
import cn.belrilia.wqyy.model.vo.WqyyComplaintVo;
import cn.belrilia.wqyy.service.wqyy.IWqyyComplaintService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 投诉
 */
@Service("wqyyComplaintService")
@Transactional(readOnly = true)
@AllArgsConstructor
public class WqyyComplaintServiceImpl extends ServiceImpl<WqyyComplaintDao, WqyyComplaint> implements IWqyyComplaintService {

    @Override
    public List<WqyyComplaintVo> getListBySearchModel(WqyyComplaintParam param) {
        return baseMapper.getListBySearchModel(param);
    }

    @Override
    public PageInfo<WqyyComplaintVo> getPageBySearchModel(JqGridParam jqGridParam, WqyyComplaintParam param) {
        // A grid total of -1 passes false as the count flag, so PageHelper skips its count query
        // and the PageInfo total is not computed. Any other value lets PageHelper run the count,
        // as on a first load.
        if (jqGridParam.getTotal() == -1) {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows(), false);
        } else {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        }

        List<WqyyComplaintVo> list = getListBySearchModel(param);
        return new PageInfo<>(list);
    }
}

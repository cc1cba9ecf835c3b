/*
 * Exposes complaint operations to a supervising caller as a Dubbo service. Paging is passed
 * straight to the complaint service. The detail lookup loads a valid complaint and adds its
 * organization data and company details fetched from a remote service. The state change runs in
 * one transaction: it updates the complaint status, writes an operate log, and when the status is
 * 5 it also sets the shelf flag to 0 on the organization and its audit row.
 */
package cn.belrilia.wqyy.provider.supervise;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.wqyy.entity.wqyy.WqyyComplaint;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganization;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationAudit;
import cn.belrilia.wqyy.entity.wqyy.WqyyWorkOperateLog;
import cn.belrilia.wqyy.enums.WqyyLogWorkModeEnum;
import cn.belrilia.wqyy.enums.WqyySourceEnum;
import cn.belrilia.wqyy.enums.complaint.WqyyComplaintTypeEnum;
import cn.belrilia.wqyy.model.param.WqyyComplaintParam;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.WqyyComplaintVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;
import cn.belrilia.wqyy.service.wqyy.IWqyyComplaintService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationAuditService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationService;
import cn.belrilia.wqyy.service.wqyy.IWqyyWorkOperateLogService;

import com.github.pagehelper.PageInfo;

import java.util.Date;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * Lombok's constructor injects only the final fields, so companyService is filled by Dubbo through
 * its reference annotation instead.
 */
@DubboService
@RequiredArgsConstructor
@Slf4j
public class WqyyComplaintServiceProviderToSupervise implements IWqyyComplaintServiceProviderToSuperviseService
{
	private final IWqyyComplaintService complaintService;
	private final IWqyyOrganizationService organizationService;
	private final IWqyyOrganizationAuditService organizationAuditService;
	private final IWqyyWorkOperateLogService operateLogService;
	@DubboReference(version = "1.0.0")
	private ICompanyProvideByHSEService companyService;
	
	@Override
	public PageInfo<WqyyComplaintVo> getPageComplaintBySearchModel(JqGridParam jqGridParam, WqyyComplaintParam param)
	{
		// No checks here; filtering and paging are left entirely to the complaint service.
		return complaintService.getPageBySearchModel(jqGridParam, param);
	}


	@Override
	public WqyyComplaintVo detailComplaintByComplaintId(Long complaintId, Integer complaintQueryType)
	{
		// A null id yields null rather than an exception, so callers must handle a null result.
		if (complaintId == null)
		{
			return null;
		}
		// Only rows with isValid true match, so a soft-deleted complaint returns null just like a
		// missing one.
		WqyyComplaint complaint = complaintService.lambdaQuery()
			.eq(WqyyComplaint::getIsValid, true)
			.eq(WqyyComplaint::getId, complaintId)
			.one();
		if (complaint == null)
		{
			return null;
		}
		WqyyComplaintVo complaintVo = new WqyyComplaintVo();
		// Copies only the same-named properties; the organization and company fields are filled in
		// below.
		BeanUtils.copyProperties(complaint, complaintVo);
		
		WqyyOrganizationParam organizationParam = new WqyyOrganizationParam()
			.setId(complaint.getComplaintOrgId())
			.setSource(WqyySourceEnum.Maintenance.getSource())
			.setIsQueryPrimary(Boolean.TRUE);
		WqyyOrganizationVo wqyyOrganizationVo = organizationService.queryOrganizationDataById(organizationParam);
		complaintVo.setWqyyOrganizationVo(wqyyOrganizationVo);
		// If no company is found, the four company fields stay unset and the complaint is still
		// returned.
		CompanyBaseInfoModel company = companyService.getCompanyById(complaint.getComplaintCid());
		if (company != null)
		{
			complaintVo.setCompanyName(company.getName());
			complaintVo.setCompanyAreaDetail(company.getAreaDetailName());
			complaintVo.setOccManagerName(company.getOccManagerName());
			complaintVo.setOccManagerTel(company.getOccManagerTel());
		}
		return complaintVo;
	}
	
	
	@Override
	@Transactional(readOnly = false)
	public String changeComplaintState(Long complaintId, Integer status, String reason, Long updateBy, String operater)
	{
		// The complaint update and every log row share this timestamp, so their dates match
		// exactly.
		Date curTime = new Date();
		if (complaintId != null && status != null)
		{
			// The read only drives the early checks; the update below also requires isValid true.
			WqyyComplaint complaint = complaintService.getById(complaintId);
			if (complaint == null)
			{
				return "无数据";
			}
			if (complaint.getStatus() == null)
			{
				return "状态异常";
			}
			// Asking for the current status writes nothing and returns the repeat message.
			if (complaint.getStatus().equals(status))
			{
				return "重复操作";
			}
			
			// The ne(status) condition makes the write conditional: if another caller set this
			// status after the read, no row matches and flag is false.
			boolean flag = complaintService.lambdaUpdate().eq(WqyyComplaint::getIsValid, true)
				.eq(WqyyComplaint::getId, complaintId)
				.ne(WqyyComplaint::getStatus, status)
				.set(WqyyComplaint::getStatus, status)
				.set(WqyyComplaint::getUpdateBy, updateBy)
				.set(WqyyComplaint::getUpdateDate, curTime)
				.update();
			if (!flag)
			{
				return "修改失败";
			}
			else
			{
				// Built here but saved last at the end of the branch, after any shelf updates.
				WqyyWorkOperateLog operateLog = new WqyyWorkOperateLog();
				operateLog.setWorkModule(WqyyLogWorkModeEnum.JBSH.getCode());
				operateLog.setWorkId(complaintId); // 投诉id
				operateLog.setReason(reason);
				operateLog.setOperater(operater);
				operateLog.setUpdateBy(updateBy);
				operateLog.setCreateBy(updateBy);
				operateLog.setUpdateDate(curTime);
				operateLog.setCreateDate(curTime);
				operateLog.setWorkStatus(status);
				
//				将组织直接下架
				if ( status == 5)
				{
					operateLog.setWorkStatus(4);
					// ne(isShelves, 0) matches only rows not already at 0, so an organization that
					// is already at 0 makes this false.
					boolean orgUpdated = organizationService.lambdaUpdate()
						.eq(WqyyOrganization::getId, complaint.getComplaintOrgId())
						.eq(WqyyOrganization::getIsValid, true)
						.ne(WqyyOrganization::getIsShelves, 0)
						.set(WqyyOrganization::getIsShelves, 0)
						.update();
					
					// The audit row is matched on its own id, using the complaint's organization
					// id.
					boolean auditUpdated = organizationAuditService.lambdaUpdate()
						.eq(WqyyOrganizationAudit::getId, complaint.getComplaintOrgId())
						.eq(WqyyOrganizationAudit::getIsValid, true)
						.ne(WqyyOrganizationAudit::getIsShelves, 0)
						.set(WqyyOrganizationAudit::getIsShelves, 0)
						.update();
					
					/* 如果全部下架成功 写一条操作记录 */
					if (orgUpdated && auditUpdated)
					{
						WqyyWorkOperateLog shelfLog = new WqyyWorkOperateLog();
						shelfLog.setWorkModule(WqyyLogWorkModeEnum.SJXJ.getCode());
						shelfLog.setWorkId(complaint.getComplaintOrgId());
						// For example, the reason becomes the type name followed by the fixed
						// report suffix.
						String name = WqyyComplaintTypeEnum.getName(complaint.getComplaintType());
						shelfLog.setReason(name + ":举报");
						shelfLog.setOperater(operater);
						shelfLog.setUpdateBy(updateBy);
						shelfLog.setCreateBy(updateBy);
						shelfLog.setUpdateDate(curTime);
						shelfLog.setCreateDate(curTime);
						shelfLog.setWorkStatus(0); //  下架操作
						operateLogService.save(shelfLog);
					}
				}
				// This runs in the same transaction, so an unchecked exception here also rolls
				// back the status and shelf updates.
				operateLogService.save(operateLog);
				return "修改成功";
			}
		}
		else
		{
			return "参数错误";
		}
	}
}

/*
 * Serves organization-profile operations over Dubbo. It links a local organization record, with
 * its audit, check-type and contact tables, to the third party's own organization data, which is
 * reached through organizationService. On reads, queryOrganizationData either creates local rows
 * from the third-party record on first access, or loads the stored record and then adds the third
 * party's current check types, the first-audit flag, the audit status and the master/other contact
 * split. On writes, insertOrUpdateOrganizationData checks the master contact's phone, writes area,
 * address, out-check flag and check types back to the third party, and then passes the local save
 * on. The static dicMap translates between third-party dictionary ids and local check-type codes,
 * and is read in both directions.
 */
package cn.belrilia.wqyy.provider.third;

import cn.belrilia.common.util.valid.RegexUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganization;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationAudit;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationCheckType;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationContact;
import cn.belrilia.wqyy.enums.WqyySourceEnum;
import cn.belrilia.wqyy.enums.WqyyStatusEnum;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationCheckTypeParam;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationContactParam;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationCheckTypeVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationContactVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;
import cn.belrilia.wqyy.provider.supervise.IWqyyOrganizationProviderToSuperviseService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationAuditService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationCheckTypeService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationContactService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

@DubboService
@Transactional(readOnly = true)
@RequiredArgsConstructor
@Slf4j
public class WqyyOrganizationProviderToThird implements IWqyyOrganizationProviderToThirdService {

    /**
     * Maps third-party dictionary ids (ThirdOrgInfoDic.id and ThirdOrgInfo.infoDicId) to local
     * check-type codes. It is read forward with get and backward by scanning entries in
     * editThirdOrgInfo, so values must stay unique for the backward lookup to pick one key. An id
     * that is not in the map gives a null check type.
     */
    private static Map<Long,Integer> dicMap = new HashMap<>();
    static {
        dicMap.put(98356945135650518L,2);
        dicMap.put(98356945135650519L,1);
        dicMap.put(98356945135650520L,5);
        dicMap.put(98356945135650521L,6);
        dicMap.put(98356945135650522L,4);
        dicMap.put(98356945135650523L,3);
    }
    /**
     * These final fields are injected through the Lombok constructor; areaService and txManager
     * are injected as fields.
     */
    private final IWqyyOrganizationService organizationService;
    private final IWqyyOrganizationContactService contactService;
    private final IWqyyOrganizationAuditService organizationAuditService;
    private final IWqyyOrganizationCheckTypeService checkTypeService;
    private final IWqyyOrganizationProviderToSuperviseService organizationServiceToSupervise;

    /**
     * A remote area lookup used only by editThirdOrgInfo to resolve the province and area names
     * written back to the third party.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaService;
    /**
     * Used for the programmatic REQUIRES_NEW transactions in deleteContactInfo and
     * deleteContactInfoByContactIdHard.
     */
    @Autowired
    private DataSourceTransactionManager txManager;


    /**
     * 从第三方获取机构信息
     * @param currentLoginOrgId 第三方机构id
     * @param currentUserId 第三方用户id
     * @return 该机构数据库存在的信息
     */
    @Transactional
    @Override
    public WqyyOrganizationVo queryOrganizationData(Long currentLoginOrgId,Long currentUserId,boolean fillAgain) {
        // Selects the valid local row for the third-party organization id; getOne expects at most
        // one such row.
        LambdaQueryWrapper<WqyyOrganization> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(WqyyOrganization::getOrgId, currentLoginOrgId)
                .eq(WqyyOrganization::getIsValid,true);
        WqyyOrganization primary = organizationService.getOne(wrapper);

        //判断是否已经存在机构信息
        if (primary == null) {
            // On first access nothing is stored yet, so local rows are created from the
            // third-party record. That view skips first-audit, audit-status and contact
            // processing, and is null when the third party has no record.
            return afterFillDefaultInfo(currentLoginOrgId, currentUserId);
        }

        //查询参数
        WqyyOrganizationParam orgParam = new WqyyOrganizationParam().setSource(WqyySourceEnum.Organization.getSource()).setId(primary.getId());

        //返回参数
        WqyyOrganizationVo returnVo = null;

        // When fillAgain is false, the saved edit data is queried first with isQueryPrimary set to
        // false; otherwise the flag is left as the new param has it.
        if (!fillAgain){//不用填充默认值
            orgParam.setIsQueryPrimary(false);
        }
        returnVo = organizationService.queryOrganizationDataById(orgParam);
        // If the first query found nothing, it is repeated against the primary record, so a null
        // result means neither source has data.
        if (returnVo == null || returnVo.getId() == null){//没有查询到数据，改为查询主体字段
            orgParam.setIsQueryPrimary(true);
            returnVo = organizationService.queryOrganizationDataById(orgParam);
        }
        if (returnVo != null && returnVo.getId() != null){//层次类型取第三方最新数据
            // The stored check types are replaced in the view by the third party's current set;
            // this runs only when a record with an id was found.
            checkTypeLatestData(currentLoginOrgId, currentUserId, returnVo);
        }
        // Order matters: processIsFirstAudit must run before processAuditStatus, which unboxes
        // isFirstAudit into a primitive boolean.
        if (returnVo != null){
            //是否首次审核判断
            processIsFirstAudit(returnVo);
            //审核状态
            processAuditStatus(returnVo,fillAgain);
            //联系人信息
            processContactInfo(returnVo);
        }
        return returnVo;
    }

    /**
     * Builds check-type rows from the third party's current dictionary entries, mapped through
     * dicMap, and then names them from the local dictionary. The rows get fresh ids and are only
     * turned into view objects, never saved here, so ids in the returned list change on every
     * call.
     */
    private void checkTypeLatestData(Long currentLoginOrgId, Long currentUserId, WqyyOrganizationVo returnVo) {
        List<ThirdOrgInfoDic> thirdOrgCheckTypeList = organizationService.queryThirdOrganizationCheckTypeListData(currentLoginOrgId);
        //保存关联中间表
        List<WqyyOrganizationCheckType> relevanceOrgCheckTypeList = new ArrayList<>();
        //处理从第三方获取的层次类型
        for (ThirdOrgInfoDic infoDic : thirdOrgCheckTypeList) {
            Integer checkType = dicMap.get(infoDic.getId());
            WqyyOrganizationCheckType checkTypeBean = new WqyyOrganizationCheckType();
            checkTypeBean.setId(IdWorker.getId());checkTypeBean.setCheckType(checkType);
            checkTypeBean.setOrganizationId(returnVo.getId());
            checkTypeBean.setCreateBy(String.valueOf(currentUserId));
            checkTypeBean.setUpdatedBy(String.valueOf(currentUserId));
            relevanceOrgCheckTypeList.add(checkTypeBean);
        }
        //前端展示
        List<WqyyOrganizationCheckTypeVo> checkTypeVos = new ArrayList<>();
        //获取全部层次类型字典
        List<WqyyOrganizationCheckTypeVo> checkTypeZd = organizationService.queryCheckTypeList();

        // Example: a dictionary id that maps to code 2 takes the name of the first local
        // dictionary entry whose checkType is 2; if no entry matches, the empty fallback gives a
        // null name.
        relevanceOrgCheckTypeList.forEach(relevanceOrgCheckType ->{
            WqyyOrganizationCheckTypeVo checkTypeVo = new WqyyOrganizationCheckTypeVo();
            BeanUtils.copyProperties(relevanceOrgCheckType,checkTypeVo);
            //层次名称
            String checkTypeName = checkTypeZd.stream().filter(zd -> Objects.equals(zd.getCheckType(),checkTypeVo.getCheckType()))
                    .findFirst().orElse(new WqyyOrganizationCheckTypeVo()).getCheckTypeName();
            checkTypeVo.setCheckTypeName(checkTypeName);
            checkTypeVos.add(checkTypeVo);
        });
        returnVo.setCheckTypeList(checkTypeVos);
    }

    /**
     * 需要回填审核状态
     * @param returnVo 数据库信息
     * @param fillAgain 是否补默认值，true，补默认值，即返修机构；false，不补默认值，即直接修改，已保存信息回显
     */
    private void processAuditStatus(WqyyOrganizationVo returnVo, boolean fillAgain) {
        // Acts only when fillAgain is false. It reloads by orgId alone and always takes that
        // record's audit status; on a first audit it also copies the list image, detail images and
        // introduction from that record.
        if (!fillAgain){//不是返修机构
            WqyyOrganizationParam param = new WqyyOrganizationParam();
            param.setOrgId(returnVo.getOrgId());
            WqyyOrganizationVo latest = organizationService.queryOrganizationDataById(param);
            //重新回填状态
            returnVo.setAuditStatus(latest.getAuditStatus());
            // Relies on processIsFirstAudit having already set this flag; a null here would fail
            // on unboxing.
            boolean isFirstAudit = returnVo.getIsFirstAudit();
            if (isFirstAudit){//首次审核，回填最新的信息
                returnVo.setAuditStatus(latest.getAuditStatus());
                returnVo.setOrgListImg(latest.getOrgListImg());returnVo.setOrgListImgName(latest.getOrgListImgName());returnVo.setOrgListImgOssUrl(latest.getOrgListImgOssUrl());
                returnVo.setOrgDetailImg(latest.getOrgDetailImg());returnVo.setOrgDetailImgOssUrls(latest.getOrgDetailImgOssUrls());returnVo.setOrgDetailImgBeanList(latest.getOrgDetailImgBeanList());
                returnVo.setOrganizationIntro(latest.getOrganizationIntro());
            }
        }
    }

    /**
     * 提交审核成功之后，需要审核状态来回填值
     * @param returnVo 数据库value
     */
    private void processIsFirstAudit(WqyyOrganizationVo returnVo) {
        // Looks up the single audit row for the organization. isFirstAudit becomes false only when
        // that row exists and its status equals the YSH code; a missing row or any other status
        // gives true.
        LambdaQueryWrapper<WqyyOrganizationAudit> auditWrapper = Wrappers.lambdaQuery();
        auditWrapper.eq(WqyyOrganizationAudit::getOrgId, returnVo.getOrgId());
        WqyyOrganizationAudit audit = organizationAuditService.getOne(auditWrapper);
        //上次状态不是4,即之前没有状态为审核成功的数据
        returnVo.setIsFirstAudit(audit == null || audit.getAuditStatus().intValue() != WqyyStatusEnum.YSH.getCode());
    }

    /**
     * 统一处理联系人信息
     */
    private void processContactInfo(WqyyOrganizationVo organizationData) {
        // Nothing is done when there are no contacts; the view keeps a null or empty list and no
        // master contact.
        List<WqyyOrganizationContactVo> contactList = organizationData.getContactList();
        if (contactList == null || contactList.isEmpty()){
            return;
        }
        //处理主体联系人
        WqyyOrganizationContactVo masterContact = contactList.stream().filter(WqyyOrganizationContactVo::getIsMaster).findFirst().orElse(null);
        if (masterContact != null){
            //设置第一联系人
            organizationData.setMasterContact(masterContact);
            contactList = contactList.stream().filter(c->!c.getIsMaster()).collect(Collectors.toList());
            organizationData.setContactList(contactList);
            // When non-master contacts remain, the list is replaced by contactService's area-aware
            // list for the organization id; when none remain, the empty filtered list is kept.
            if (!organizationData.getContactList().isEmpty()){
                contactList = contactService.getConcatAreaListByOrgId(organizationData.getId());
                organizationData.setContactList(contactList);
            }
        }
    }

    /**
     * 初始数据库数据
     * @param currentLoginOrgId 第三方机构id
     * @param currentUserId 第三方用户id
     * @return 数据库信息主体
     */
    private WqyyOrganizationVo afterFillDefaultInfo(Long currentLoginOrgId, Long currentUserId) {
        //从第三方端获取信息
        ThirdOrganization thirdOrganization = organizationService.queryThirdOrganizationData(currentLoginOrgId);
        // Returns null when the third party has no record for this id, and then nothing is saved.
        if (thirdOrganization != null){
            //保存第三方信息
            WqyyOrganization relevanceOrg = new WqyyOrganization();
            // A local primary key separate from orgId, which holds the third party's id.
            relevanceOrg.setId(IdWorker.getId());  //需要表唯一id
            relevanceOrg.setOrgId(thirdOrganization.getId() );
            relevanceOrg.setUscc(thirdOrganization.getCreditCode());
            relevanceOrg.setOrganizationName(thirdOrganization.getName());
            relevanceOrg.setAreaId(thirdOrganization.getAreaId());
            relevanceOrg.setOrganizationAddress(thirdOrganization.getAddress());
            relevanceOrg.setIsMaster(true);
            relevanceOrg.setOutCheck(thirdOrganization.getCanOutCheck());
            relevanceOrg.setAuditStatus((byte) 1);
            relevanceOrg.setCreateBy(String.valueOf(currentUserId));
            relevanceOrg.setUpdatedBy(String.valueOf(currentUserId));
            relevanceOrg.setIsValid(true);
            //获取第三方机构层次类型
            List<ThirdOrgInfoDic> thirdOrgCheckTypeList = organizationService.queryThirdOrganizationCheckTypeListData(currentLoginOrgId);
            //保存关联中间表
            List<WqyyOrganizationCheckType> relevanceOrgCheckTypeList = new ArrayList<>();
            //处理从第三方获取的层次类型
            for (ThirdOrgInfoDic infoDic : thirdOrgCheckTypeList) {
                // The same dicMap conversion as in checkTypeLatestData; keep the two loops in step
                // if the mapping changes.
                Integer checkType = dicMap.get(infoDic.getId());
                WqyyOrganizationCheckType checkTypeBean = new WqyyOrganizationCheckType();
                checkTypeBean.setId(IdWorker.getId());checkTypeBean.setCheckType(checkType);
                checkTypeBean.setOrganizationId(relevanceOrg.getId());
                checkTypeBean.setCreateBy(String.valueOf(currentUserId));
                checkTypeBean.setUpdatedBy(String.valueOf(currentUserId));
                relevanceOrgCheckTypeList.add(checkTypeBean);
            }
            WqyyOrganizationAudit audit = new WqyyOrganizationAudit();
            // Copies every property with a matching name, so the audit row starts as a snapshot of
            // the new organization row.
            BeanUtils.copyProperties(relevanceOrg,audit);
            //保存
            organizationService.save(relevanceOrg);
            organizationAuditService.save(audit);
            checkTypeService.saveBatch(relevanceOrgCheckTypeList);
            //前端展示
            WqyyOrganizationVo organizationVo = new WqyyOrganizationVo();
            // Only entity properties are copied, so isFirstAudit and the contact fields of the
            // returned view stay unset.
            BeanUtils.copyProperties(relevanceOrg,organizationVo);
            List<WqyyOrganizationCheckTypeVo> checkTypeVos = new ArrayList<>();
            //获取全部层次类型字典
            List<WqyyOrganizationCheckTypeVo> checkTypeZd = organizationService.queryCheckTypeList();

            relevanceOrgCheckTypeList.forEach(relevanceOrgCheckType ->{
                WqyyOrganizationCheckTypeVo checkTypeVo = new WqyyOrganizationCheckTypeVo();
                BeanUtils.copyProperties(relevanceOrgCheckType,checkTypeVo);
                //层次名称
                String checkTypeName = checkTypeZd.stream().filter(zd -> Objects.equals(zd.getCheckType(),checkTypeVo.getCheckType()))
                        .findFirst().orElse(new WqyyOrganizationCheckTypeVo()).getCheckTypeName();
                checkTypeVo.setCheckTypeName(checkTypeName);
                checkTypeVos.add(checkTypeVo);
            });
            organizationVo.setCheckTypeList(checkTypeVos);

            return organizationVo;
        }

        return null;
    }

    /**
     * 首次审核失败判断，当前固定返回false
     * @param orgId 第三方机构id
     */
    private boolean isFirstAuditReject(Long orgId) {
        return false;
    }

    /**
     * 更新信息
     */
    @Override
    @Transactional
    public Object insertOrUpdateOrganizationData(WqyyOrganizationParam organizationParam) throws ServiceException {
        //手机号码校验
        if(organizationParam != null && organizationParam.getMasterContact()!=null){
            // The phone check runs only when a master contact is supplied; other contacts are not
            // checked here.
            String phone = organizationParam.getMasterContact().getPhone();
            boolean validate = RegexUtils.isValidatePhoneNumber(phone);
            if (!validate) throw new ServiceException("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u53f7\u7801\uff01");
        }

        //修改第三方数据
        editThirdOrgInfo(organizationParam);
        // Runs after editThirdOrgInfo, so third-party data is changed before the local insert or
        // update.
        return organizationService.insertOrUpdateOrganizationData(organizationParam);
    }

    /**
     * Writes the edited area, address, out-check flag, updater and check types back to the
     * third-party organization and its check-type rows.
     */
    private void editThirdOrgInfo(WqyyOrganizationParam organizationParam) {
        //第三方机构数据
        ThirdOrganization thirdOrg = organizationService.queryThirdOrganizationData(organizationParam.getCurrentLoginOrgId());
        //区域--五级省市区
        Long paramAreaId = organizationParam.getAreaId();
        // If no area is supplied, the area already stored on the third party is used.
        if (paramAreaId == null ){
            paramAreaId = thirdOrg.getAreaId();
        }
        //区域信息
        AreaModel area = areaService.getAreaById(paramAreaId);
        //更新第三方的五级省市区地址
        thirdOrg.setProvinceId(area.getProvinceId());
        thirdOrg.setProvinceName(area.getProvinceName());
        // Keeps the larger of the requested and resolved area ids. Example: requested 1200 and
        // resolved 1100 give area 1200 named by area.getName(); when they are equal, the resolved
        // id is kept with area.getAreaName().
        thirdOrg.setAreaId(paramAreaId > area.getAreaId() ? paramAreaId : area.getAreaId());
        thirdOrg.setAreaName(paramAreaId > area.getAreaId() ? area.getName() : area.getAreaName());
        //更新第三方的详细地址
        thirdOrg.setAddress(organizationParam.getOrganizationAddress());
        //更新第三方是否外出
        thirdOrg.setCanOutCheck(organizationParam.getOutCheck());
        //第三方更新人
        thirdOrg.setUpdateBy(organizationParam.getCurrentLoginUserId());

        //获取第三方层次类型
        List<ThirdOrgInfo> dbInfos = organizationService.queryThirdOrgInfoListData(organizationParam.getCurrentLoginOrgId());
        //层次需求更新
        List<WqyyOrganizationCheckTypeParam> paramInfos = organizationParam.getCheckTypeList();

        // A null list deletes every third-party check-type row. An empty list goes to the else
        // branch instead: all rows land in needDel and nothing is added.
        if (paramInfos == null){//全部删除
            List<Long> ids = dbInfos.stream().map(ThirdOrgInfo::getId).collect(Collectors.toList());
            if (!ids.isEmpty()){
                organizationService.deleteThirdOrgInfoByPrimaryKeys(ids);
            }
        }else {
            //需要删除数据
            List<Long> needDel = dbInfos.stream().filter(db->paramInfos.stream()
                            .noneMatch(param-> Objects.equals(param.getCheckType(), dicMap.get(db.getInfoDicId()))))
                    .map(ThirdOrgInfo::getId).collect(Collectors.toList());
            // needDel holds the stored rows whose dicMap code matches no requested checkType.
            // Example: stored codes {1,2} and requested {2,3} delete the row with code 1 and keep
            // the one with code 2.
            if (!needDel.isEmpty()){
                organizationService.deleteThirdOrgInfoByPrimaryKeys(needDel);
            }

            //需要添加的数据--数据库中不存在的层次类型
            List<WqyyOrganizationCheckTypeParam> needAdd = paramInfos.stream().filter(param -> dbInfos.stream()
                    .noneMatch(db -> Objects.equals(dicMap.get(db.getInfoDicId()), param.getCheckType())))
                    .collect(Collectors.toList());
            // needAdd holds the requested codes with no stored row; in the example above that is
            // only 3. A code requested twice produces two new rows.
            List<ThirdOrgInfo> addThirdOrgInfoList = new ArrayList<>();
            for (WqyyOrganizationCheckTypeParam add:needAdd) {
                ThirdOrgInfo orgInfo = new ThirdOrgInfo();
                orgInfo.setId(IdWorker.getId());
                orgInfo.setOrgId(organizationParam.getCurrentLoginOrgId());
                // Backward lookup over all entries; if several matched, the last one in iteration
                // order would win, and with no match infoDicId stays null.
                for (Map.Entry<Long, Integer> entry : dicMap.entrySet()){
                    if (Objects.equals(add.getCheckType(),entry.getValue())){
                        orgInfo.setInfoDicId(entry.getKey());
                    }
                }
                addThirdOrgInfoList.add(orgInfo);
            }
            // Called even when needAdd is empty.
            organizationService.addThirdOrgInfo(addThirdOrgInfoList);
        }
        //更新第三方信息
        organizationService.updateThirdOrgInfoByPrimaryKey(thirdOrg);
    }

    @Transactional
    @Override
    public Long editDetailAuditOrgData(WqyyOrganizationParam organizationParam) throws ServiceException {
        // Saves the edited detail, then moves the organization to the DSH state through the
        // supervise provider. The state change is keyed by organizationParam.getId(), not by the
        // returned pkId.
        Long pkId = organizationService.editDetailAuditOrgData(organizationParam);
        organizationServiceToSupervise.changeOrgState(organizationParam.getId(), WqyyStatusEnum.DSH.getCode(),null,
                organizationParam.getCurrentLoginOrgId(),organizationParam.getCurrentLoginOrgName());
        return pkId;
    }

    /**
     * 删除联系人信息，在新事务中执行
     */
    @Override
    public void deleteContactInfo(Long concatId,Long loginUserId){
        // REQUIRES_NEW suspends any surrounding transaction, including the class-level read-only
        // one, so the delete commits on its own. The new definition is not read-only by default.
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        // 事务传播行为，开启新事务
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        // 获得事务状态
        TransactionStatus status = txManager.getTransaction(def);
        try{
            organizationService.deleteContactInfo(concatId,loginUserId);
            txManager.commit(status);
        }catch (Exception e){
            txManager.rollback(status);
            // The original exception is rethrown after rollback so the caller still sees the
            // failure.
            throw e;
        }
    }

    /**
     * 查询操作记录
     */
    @Override
    public List<Object> queryOperateRecord(Long organizationId){
        // Returns whatever the organization service produces, unchanged.
        return organizationService.queryOperateRecord(organizationId);
    }

    /**
     * 机构层次类型
     */
    @Override
    public List<Map<String, String>> queryCheckTypeList(){
        // A null dictionary becomes an empty list instead of being passed on.
        List<WqyyOrganizationCheckTypeVo> checkTypeList = organizationService.queryCheckTypeList();
        if (checkTypeList == null){
            return Collections.emptyList();
        }else {
            // Each element is a one-entry map from name to code string. Example: name X with code
            // 3 becomes {X=3}.
            return checkTypeList.stream().map(v-> new HashMap<String,String>(){{
                put(v.getCheckTypeName(),v.getCheckType().toString());
            }}).collect(Collectors.toList());
        }
    }

    /**
     * 操作真实联系人信息
     */
    @Override
    @Transactional
    public WqyyOrganizationContactVo manageContactInfo(WqyyOrganizationContactParam concatParam) {
        //手机号码校验
        if(concatParam != null){
            // The phone is checked before any lookup, so a bad number fails before the
            // organization check.
            String phone = concatParam.getPhone();
            boolean validate = RegexUtils.isValidatePhoneNumber(phone);
            if (!validate) throw new ServiceException("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u53f7\u7801\uff01");
        }
        LambdaQueryWrapper<WqyyOrganization> wrapper = Wrappers.lambdaQuery();
        // The contact is tied to the caller's valid local organization; without one the call
        // fails.
        wrapper.eq(WqyyOrganization::getOrgId, concatParam.getCurrentLoginOrgId())
                .eq(WqyyOrganization::getIsValid,true);
        WqyyOrganization org = organizationService.getOne(wrapper);
        if (org == null) throw new ServiceException("\u673a\u6784\u4fe1\u606f\u4e0d\u5b58\u5728\uff01");
        //负责区域信息
        List<Long> areaIdList = concatParam.getAreaIdList();
        // At least one area is required, because each area becomes a separate contact row.
        if (areaIdList == null || areaIdList.isEmpty()){
            throw new ServiceException("\u8bf7\u4f20\u5165\u8054\u7cfb\u4eba\u8d1f\u8d23\u533a\u57df\u4fe1\u606f\uff01");
        }else {
            //操作真实联系人信息
            List<WqyyOrganizationContact> contactList = new ArrayList<>();
            long contactId;
            // A new contact gets one shared contactId and one row per area. Example: areas [10,20]
            // give two rows with different ids and the same contactId.
            if (concatParam.getContactId() == null){//新增联系人
                contactId = IdWorker.getId();
                for (Long areaId : areaIdList){
                    WqyyOrganizationContact addContact = new WqyyOrganizationContact();
                    addContact.setId(IdWorker.getId());
                    addContact.setOrganizationId(org.getId());
                    addContact.setIsMaster(concatParam.getIsMaster());
                    addContact.setContactId(contactId);
                    addContact.setContact(concatParam.getContact());
                    addContact.setPhone(concatParam.getPhone());
                    addContact.setAreaId(areaId);
                    addContact.setCreateBy(String.valueOf(concatParam.getCurrentLoginUserId()));
                    addContact.setUpdatedBy(String.valueOf(concatParam.getCurrentLoginUserId()));
                    contactList.add(addContact);
                }
                contactService.saveBatch(contactList);
            }else {//修改联系人--应修改负责区为全部负责区
                // Editing replaces the whole area set: every row for the contactId is hard-deleted
                // and one row per requested area is inserted again.
                contactId = concatParam.getContactId();
                LambdaQueryWrapper<WqyyOrganizationContact> contactWrapper = Wrappers.lambdaQuery();
                contactWrapper.eq(WqyyOrganizationContact::getOrganizationId, org.getId())
                        .eq(WqyyOrganizationContact::getContact, concatParam.getContact())
                        .eq(WqyyOrganizationContact::getPhone, concatParam.getPhone());
                LambdaQueryWrapper<WqyyOrganizationContact> otherOrgWrapper = Wrappers.lambdaQuery();
                otherOrgWrapper.eq(WqyyOrganizationContact::getContactId, contactId)
                        .ne(WqyyOrganizationContact::getOrganizationId, org.getId());
                // Rejects a contactId that already has rows under another organization, so one
                // organization cannot rewrite another's contact.
                if (contactService.count(otherOrgWrapper) > 0) {
                    throw new ServiceException("\u8054\u7cfb\u4eba\u4fe1\u606f\u4e0d\u5b58\u5728\uff01");
                }
                // This is contactService's delete, not this class's REQUIRES_NEW variant, so the
                // delete and the reinsert share this method's transaction.
                contactService.deleteContactInfoByContactIdHard(contactId);
                for (Long areaId : areaIdList){
                    WqyyOrganizationContact addContact = new WqyyOrganizationContact();
                    addContact.setId(IdWorker.getId());
                    addContact.setOrganizationId(org.getId());
                    addContact.setIsMaster(concatParam.getIsMaster());
                    addContact.setContactId(contactId);
                    addContact.setContact(concatParam.getContact());
                    addContact.setPhone(concatParam.getPhone());
                    addContact.setAreaId(areaId);
                    addContact.setCreateBy(String.valueOf(concatParam.getCurrentLoginUserId()));
                    addContact.setUpdatedBy(String.valueOf(concatParam.getCurrentLoginUserId()));
                    contactList.add(addContact);
                }
                contactService.saveBatch(contactList);
            }
            // Returns the merged view for the contactId, including its areas.
            return contactService.getConcatAreaInfoByContactId(contactId);
        }
    }

    /**
     * 查询联系人信息
     */
    @Override
    public WqyyOrganizationContactVo queryContactInfo(Long contactPk) {
        // Looks up by primary key, and returns null rather than failing when no row exists.
        WqyyOrganizationContact contact = contactService.getById(contactPk);
        if (contact == null) return null;
        WqyyOrganizationContactVo contactVo = new WqyyOrganizationContactVo();
        BeanUtils.copyProperties(contact,contactVo);
        return  contactVo;
    }

    /**
     * 根据主键查询数据库联系人集合
     */
    @Override
    public List<WqyyOrganizationContact> queryDbConcatListByContactPk(Long contactPk,Long loginUserThirdOrgId) {
        //机构信息
        LambdaQueryWrapper<WqyyOrganization> orgWrapper = Wrappers.lambdaQuery();
        // Without a valid local organization for the caller, the result is an empty list.
        orgWrapper.eq(WqyyOrganization::getOrgId, loginUserThirdOrgId)
                .eq(WqyyOrganization::getIsValid,true);
        WqyyOrganization org = organizationService.getOne(orgWrapper);
        if (org == null) return Collections.emptyList();

        WqyyOrganizationContactVo contactVo = queryContactInfo(contactPk);
        if (contactVo == null) return Collections.emptyList();

        LambdaQueryWrapper<WqyyOrganizationContact> contactWrapper = Wrappers.lambdaQuery();
        // Collects every row under the caller's organization with the same name and phone as the
        // given row, which is the per-area rows of that contact. Example: a person with three
        // areas gives three rows.
        contactWrapper.eq(WqyyOrganizationContact::getOrganizationId, org.getId())
                .eq(WqyyOrganizationContact::getContact, contactVo.getContact())
                .eq(WqyyOrganizationContact::getPhone, contactVo.getPhone());
        return contactService.list(contactWrapper);
    }

    /**
     * 根据 联系人id查询详细信息，包含负责区
     */
    @Override
    public WqyyOrganizationContactVo queryDbConcatListByContactId(Long contactId, Long loginUserThirdOrgId) {
        // Looks up only by contactId.
        return contactService.getConcatAreaInfoByContactId(contactId);
    }

    /**
     * 根据contactId删除关联数据--物理删除
     */
    @Override
    public void deleteContactInfoByContactIdHard(Long concatId) {
        // Uses the same independent-transaction pattern as deleteContactInfo: commit on success,
        // roll back and rethrow on failure.
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        // 事务传播行为，开启新事务
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        // 获得事务状态
        TransactionStatus status = txManager.getTransaction(def);
        try{
            contactService.deleteContactInfoByContactIdHard(concatId);
            txManager.commit(status);
        }catch (Exception e){
            txManager.rollback(status);
            throw e;
        }
    }

}

/*
 * Lists, edits and re-reads organization records for several client sources. A list query runs in
 * four steps: it adjusts the request, loads every matching row through the mapper, filters that
 * list in memory, and then fills each row with region names, contacts, check types, image names,
 * image URLs and served-enterprise counts before slicing out one page. The save path checks and
 * splits the incoming contacts and check types. It then writes the main row, copies the re-read
 * row into the audit table and generates upcoming schedule dates. The class is read-only
 * transactional by default, and each writing method opts back into a normal transaction with its
 * own @Transactional.
 */
package cn.belrilia.wqyy.service.wqyy.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.vo.sys.SysAreaStandardVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.wqyy.dao.wqyy.WqyyOrganizationMapper;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganization;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationAudit;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationCheckType;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationContact;
import cn.belrilia.wqyy.entity.wqyy.WqyyWorkOperateLog;
import cn.belrilia.wqyy.enums.WqyyLogWorkModeEnum;
import cn.belrilia.wqyy.enums.WqyySourceEnum;
import cn.belrilia.wqyy.enums.WqyyStatusEnum;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationCheckTypeParam;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationContactParam;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyOrgChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyScheduleAddParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationCheckTypeVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationContactVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationAuditService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationCheckTypeService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationContactService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationService;
import cn.belrilia.wqyy.service.wqyy.IWqyyScheduleService;
import cn.belrilia.wqyy.service.wqyy.IWqyyWorkOperateLogService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.smarthse.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 机构基础信息主表  服务实现类
 */
@Slf4j
@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class WqyyOrganizationServiceImpl extends ServiceImpl<WqyyOrganizationMapper, WqyyOrganization> implements IWqyyOrganizationService {

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService regionService;
    private final IWqyyOrganizationContactService contactService;
    private final IWqyyOrganizationCheckTypeService checkTypeService;
    private final IWqyyWorkOperateLogService operateLogService;
    private final IWqyyOrganizationAuditService orgAuditService;
    private final IWqyyScheduleService scheduleService;
    private final OssClientBean ossBean;
    @Autowired
    private DataSourceTransactionManager txManager;
    /**
     * Maps each opening-day code "1" to "7" to its weekday label, Monday through Sunday, and maps
     * "-" to itself. putCheckTypeAndTransformImg looks up each code of a row's openingTime here to
     * build {label: code} pairs. A code with no entry yields a null key.
     */
    private static final Map<String, String> WEEK_MAP = new HashMap<String, String>(){
        {
            put("1", "星期一");
            put("2", "星期二");
            put("3", "星期三");
            put("4", "星期四");
            put("5", "星期五");
            put("6", "星期六");
            put("7", "星期日");
            put("-", "-");
        }
    };

    /**
     * Pages in memory rather than in SQL. The mobile filters run in Java after the mapper returns,
     * so the full result has to be loaded before a page can be cut. Each call therefore costs the
     * whole result set plus one batch lookup for regions, contacts, check types, files and served
     * counts.
     */
    @Override
    public PageInfo<WqyyOrganizationVo> queryOrganizationData(JqGridParam pageParam, WqyyOrganizationParam orgParam) {
        // When the caller gives no level, the mapper derives it from areaId, so
        // queryOrganizationList always receives a level.
        if (orgParam.getAreaLevel() == null){
            Byte areaLevel = baseMapper.getAreaLevel(orgParam.getAreaId());
            orgParam.setAreaLevel(areaLevel);
        }
        // Turns a comma-joined check type string such as "3,5" into two param objects carrying 3
        // and 5. A non-numeric entry makes Integer.parseInt throw NumberFormatException, which
        // aborts the whole query.
        String concatCheckType = orgParam.getConcatCheckType();
        if (!StringUtils.isBlank(concatCheckType)){
            List<WqyyOrganizationCheckTypeParam> checkTypeParamList = Arrays.stream(concatCheckType.split(",")).map(c -> new WqyyOrganizationCheckTypeParam(Integer.parseInt
                    (c))).collect(Collectors.toList());
            orgParam.setCheckTypeList(checkTypeParamList);
        }

        // The raw opening-time codes are kept as strings here, for example "1,6" becomes
        // ["1","6"], for the mapper to match.
        String openingTime = orgParam.getOpeningTime();
        if (!StringUtils.isBlank(openingTime)){
            List<String> openingTimeList = Arrays.stream(openingTime.split(",")).collect(Collectors.toList());
            orgParam.setOpeningTimeList(openingTimeList);
        }

        // Only the mobile source gets the expanded area set. That set is read both by the mapper
        // query and later by serviceAreaScreening.
        if (Objects.equals(orgParam.getSource(),WqyySourceEnum.Mobile.getSource())){
            // 根据区域ID递归查询所有下级区域，并加上其各级上级区域，去重后作为区域集合
            processRecursionAreaIdList(orgParam);
        }
        // The steps below must keep this order. The two filters shrink the list first, so the
        // region, image and count lookups only cover rows that survive and the page totals count
        // filtered rows.
        List<WqyyOrganizationVo> organizationList = baseMapper.queryOrganizationList(orgParam);
        // 如果移动端查询传值告知当前根据当人不登录超过3天的条件筛选
        organizationList = judgeNotLogin3(orgParam, organizationList);
        // 移动端筛选“服务区域”
        organizationList = serviceAreaScreening(orgParam, organizationList);
        // 处理查询结果中的区域数据，（区域详细地址，区域名称）
        postSetRegionFullName(orgParam,organizationList);
        // 处理查询到的机构的其他相关信息，查询并填充检查类型、找到并填充机构列表展示图片、详情展示图片
        putCheckTypeAndTransformImg(orgParam,organizationList);
        // 机构下服务企业数量赋值
        servedEnterprisesAssignment(organizationList);

        // The page slice is clamped to the list size. With page 3, 10 rows and 25 results, start
        // is min(20,25)=20 and end is min(30,25)=25, so 5 rows are returned. Page 4 gives start
        // and end both 25, so the page is empty while total stays 25.
        int pageNum = pageParam.getPage();
        int pageSize = pageParam.getRows();
        // 手动将排序后的结果集封装为分页对象
        Page<WqyyOrganizationVo> organizationPage = new Page<>(pageNum, pageSize);
        int total = organizationList.size();
        int startIdx = Math.min((pageNum - 1) * pageSize, total);
        int endIdx = Math.min(startIdx + pageSize, total);
        organizationPage.setTotal(total);
        organizationPage.addAll(organizationList.subList(startIdx, endIdx));

        return new PageInfo<>(organizationPage);
    }

    /**
     * Active only for the mobile source with a non-empty area set. A row survives when any id in
     * the set, compared as a string, appears in its comma-separated serviceArea. For example, set
     * [330100, 330000] matches serviceArea "330100,330200". Rows with a blank serviceArea are
     * dropped.
     */
    private static List<WqyyOrganizationVo> serviceAreaScreening(WqyyOrganizationParam orgParam,
        List<WqyyOrganizationVo> organizationList) {
        boolean mobile = Objects.equals(orgParam.getSource(),WqyySourceEnum.Mobile.getSource());
        List<Long> areaIdSet = orgParam.getAreaIdSet();
        if (mobile && CollUtil.isNotEmpty(areaIdSet)) {
            organizationList = organizationList.stream().filter(org -> {
                String serviceArea = org.getServiceArea();
                if (StrUtil.isBlank(serviceArea)) {
                    return false;
                }
                // Exact string matching is used, so an entry with surrounding spaces such as "
                // 330100" would not match.
                Set<String> serviceAreaIds = new HashSet<>(Arrays.asList(org.getServiceArea().split(",")));
                return areaIdSet.stream().map(String::valueOf).anyMatch(serviceAreaIds::contains);
            }).collect(Collectors.toList());
        }
        return organizationList;
    }

    /**
     * Runs only when notLog3 is Boolean.TRUE. A null or false flag returns the list unchanged.
     */
    private static List<WqyyOrganizationVo> judgeNotLogin3(WqyyOrganizationParam orgParam,
        List<WqyyOrganizationVo> organizationList) {
        Boolean notLog3 = orgParam.getNotLog3();
        if (Boolean.TRUE.equals(notLog3)) {
            organizationList = organizationList.stream().filter(org -> isMoreThanThreeDaysAgo(org.getMaxLoginDate())).collect(Collectors.toList());
        }
        return organizationList;
    }

    /**
     * Converts the date with the JVM's default time zone. A login at 10:00 on day 1 counts as
     * older than three days from 10:00:00.001 on day 4 onward, because the check needs
     * plus-three-days to be strictly before now. A missing date always counts as old.
     */
    public static boolean isMoreThanThreeDaysAgo(Date date) {
        // 没有登录记录视为超过三天未登录
        if (date == null){
            return true;
        }
        LocalDateTime dateTime = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime dateTimePlus3Days = dateTime.plusDays(3);
        return dateTimePlus3Days.isBefore(now);
    }


    /**
     * Makes a single remote call with all area ids comma-joined, then builds two id-to-text maps
     * from the same region list. Collectors.toMap has no merge function here, so a repeated id in
     * regionList throws IllegalStateException.
     */
    public void postSetRegionFullName(WqyyOrganizationParam orgParam, List<WqyyOrganizationVo> organizationVoList){
        if (CollUtil.isEmpty(organizationVoList)) return;
        // 调dubbo查找区域信息
        String areaIds = organizationVoList.stream().map(WqyyOrganizationVo::getAreaId)
                .filter(Objects::nonNull)
                .map(String::valueOf)
                .collect(Collectors.joining(","));
        // Rows with a null areaId are left out of the id string, so they get no region prefix in
        // orgDetailArea.
        List<AreaModel> regionList = regionService.getAreaListByIds(areaIds);
        // 数据库查出来的实体没有区域，这里处理成实体类所需要的区域信息
        Map<Long, String> orgDetailAreaMap = regionList.stream().collect(Collectors.toMap(AreaModel::getId,
                areaModel -> areaModel.getProvinceName() + areaModel.getCityName() + areaModel.getAreaName() + areaModel.getStreetName()));
        // The detail area is the province, city, area and street names run together, followed by
        // the row's own address. An area the remote service does not return leaves an empty
        // prefix.
        organizationVoList.forEach(n -> n.setOrgDetailArea(StrUtil.nullToEmpty(orgDetailAreaMap.get(n.getAreaId()))+n.getOrganizationAddress()));
        boolean mobile = Objects.equals(orgParam.getSource(),WqyySourceEnum.Mobile.getSource());
        if (mobile){
            // The mobile display name depends on the area level. Level 0 gives a fixed country
            // label. Levels 1 to 3 give slash-joined names down to that level. Level 4 also stops
            // at province/city/area, so street names are not shown. Any other level gives an empty
            // string.
            Map<Long, String> regionMap = regionList.stream().collect(Collectors.toMap(AreaModel::getId, areaModel -> {
                switch (areaModel.getLevel()) {
                    case 0:
                        return "国家";
                    case 1:
                        return areaModel.getProvinceName();
                    case 2:
                        return areaModel.getProvinceName() + "/" + areaModel.getCityName();
                    case 3:
                        return areaModel.getProvinceName() + "/" + areaModel.getCityName() + "/" + areaModel.getAreaName();
                    case 4:
                        return areaModel.getProvinceName() + "/" + areaModel.getCityName() + "/" + areaModel.getAreaName();
                    default:
                        return "";
                }
            }));
            // A row whose areaId is missing from regionMap gets a null areaName.
            organizationVoList.forEach(n-> n.setAreaName(regionMap.get(n.getAreaId())));
        }
    }

    /**
     * Returns the mapper's result as-is, with no paging or post-processing.
     */
    @Override
    public List<WqyyOrganizationVo> queryOrgLastLoginDateList(WqyyOrganizationParam organizationParam){
        return baseMapper.queryOrgLastLoginDateList(organizationParam);
    }

    /**
     * Fills orgParam's area set with every descendant of the chosen area and also the chosen
     * area's own province, city, area and street ids. Picking a city therefore yields all its
     * districts, streets and lower levels, plus the province and the city itself. A null or zero
     * areaId leaves the set unset.
     */
    private void processRecursionAreaIdList(WqyyOrganizationParam orgParam) {
        Long areaId = orgParam.getAreaId();
        if (areaId == null || areaId == 0){
            return;
        }
        // Reads the ancestor columns of the chosen area, which are added below after the
        // descendants.
        SysAreaStandardVo area = baseMapper.getAreaById(areaId);
        List<Long> areaIdList = new ArrayList<>();
        List<Long> returnList = new ArrayList<>();
        // The seed id itself is not put into returnList. Only its children and lower levels are
        // added by the recursion.
        areaIdList.add(areaId);
        // 递归查询区域id下所有的区域
        recursionQueryAreaBatch(areaIdList, returnList);
        // 区域全量id
        returnList.add(area.getProvinceId());
        returnList.add(area.getCityId());
        returnList.add(area.getAreaId());
        returnList.add(area.getStreetId());
        // Ancestor columns can be null for high-level areas, for example a province has no street
        // id, so null entries are stripped before deduplication.
        returnList.removeAll(Collections.singleton(null));
        returnList = returnList.stream().distinct().collect(Collectors.toList());
        orgParam.setAreaIdSet(returnList);
    }

    /**
     * Walks the tree depth-first with one mapper query per node. It appends every child found and
     * then descends into it. The loop reassigns subList, so each id's children are handled before
     * the next sibling.
     */
    public void recursionQueryArea(List<Long> areaIdList, List<Long> returnList){
        List<Long> subList = new ArrayList<>();
        for (Long id : areaIdList) {
            subList = baseMapper.getAreaSubList(id);
            if (subList != null && !subList.isEmpty()){
                returnList.addAll(subList);
                recursionQueryArea(subList, returnList);
            }
        }
    }

    /**
     * Walks the tree level by level with one mapper query per level. Every id in the current level
     * is passed at once, the returned children are appended, and the next call uses them as the
     * new level. The recursion stops when a level returns no children.
     */
    public void recursionQueryAreaBatch(List<Long> areaIdList, List<Long> returnList){
        List<Long> subList = baseMapper.getAreaSubListBatch(areaIdList);
        if (subList != null && !subList.isEmpty()){
            returnList.addAll(subList);
            recursionQueryAreaBatch(subList, returnList);
        }
    }

    /**
     * Picks the level by testing whether the id is a whole multiple of 10^10, then 10^8, 10^6 and
     * 10^2, in that order. Any multiple of a larger power is also a multiple of the smaller ones,
     * so checking the smaller first would return the wrong level. For example, 330100000000 fails
     * the 10^10 test (33 × 10^10 ≠ it) and passes the 10^8 test, so it returns 2. An id of 0
     * passes the first test and returns 1.
     */
    public static int getAreaLevel(Long areaId) {
        //请注意此处顺序不能颠倒
        if(areaId == null) {
            return 0;
        } else if(areaId == areaId/ 10000000000L * 10000000000L) {
            return 1; //省
        } else if(areaId == areaId/ 100000000L * 100000000L) {
            return 2; //市
        } else if(areaId == areaId/ 1000000L * 1000000L) {
            return 3; //区
        } else if(areaId == areaId/ 100L * 100L) {
            return 4; //街道
        } else {
            return 5; //兜底，村
        }
    }

    /**
     * Every row ends with a count, and 0 is the fallback. It is used when the list has no ids,
     * when the mapper returns nothing, or when an id has no entry. The mapper rows are read as id
     * and served-enterprise pairs. Because toMap has no merge function, a repeated id in those
     * rows throws IllegalStateException.
     */
    private void servedEnterprisesAssignment(List<WqyyOrganizationVo> organizationList) {
        List<Long> orgIdList = organizationList.stream().map(WqyyOrganizationVo::getId).distinct().collect(Collectors.toList());
        if (orgIdList.isEmpty()) {
            organizationList.forEach(o -> o.setServedEnterprises(0));
            return;
        }
        // A single batch query covers all distinct organization ids instead of one query per row.
        List<WqyyOrganizationVo> orgServicesList = baseMapper.queryThirdOrgServedEnterprises(orgIdList);
        if (orgServicesList == null || orgServicesList.isEmpty()) {
            organizationList.forEach(o -> o.setServedEnterprises(0));
            return;
        }
        // Map<orgId, services>
        Map<Long, Integer> orgServicesMap = orgServicesList.stream().collect(Collectors.toMap(WqyyOrganizationVo::getId, WqyyOrganizationVo::getServedEnterprises));
        for (WqyyOrganizationVo vo : organizationList) {
            Integer services = orgServicesMap.get(vo.getId());
            if (services == null) {
                vo.setServedEnterprises(0);
                continue;
            }
            vo.setServedEnterprises(services);
        }
    }

    /**
     * Contacts are loaded for a single-id query (orgParam.id set) and for the company portal's list,
     * which builds each service scope from them; other lists return no contact list. Image ids from
     * all rows are resolved in one batch query.
     */
    private void putCheckTypeAndTransformImg(WqyyOrganizationParam orgParam, List<WqyyOrganizationVo> organizationList) {
        // An empty list returns before any batch query is sent.
        if (organizationList == null || organizationList.isEmpty()) {
            return;
        }
        // 记录查询区域
        Long areaId = orgParam.getAreaId();
        Byte source = orgParam.getSource();
        Long id = orgParam.getId();
        // Every row records the area the search was made with, which is the same value for the
        // whole page.
        for (WqyyOrganizationVo vo : organizationList) {
            vo.setSearchAreaId(areaId);
        }

        List<Long> orgIdList = organizationList.stream().map(WqyyOrganizationVo::getId).distinct().collect(Collectors.toList());
        Map<Long, List<WqyyOrganizationContactVo>> groupConcatList = new HashMap<>();
        // Contacts are requested with the search area and source passed along, so what comes back
        // depends on contactService's filtering for that area and source.
        if (id != null || Objects.equals(source, WqyySourceEnum.Enterprise.getSource())){
            List<WqyyOrganizationContactVo> concatList = contactService.getConcatListByOrgIdBatch(orgIdList,areaId,source);
            groupConcatList = concatList.stream().collect(Collectors.groupingBy(WqyyOrganizationContactVo::getOrganizationId));
        }
        // All check types for the page come from one batch call and are grouped by organization
        // id. Rows without any get an empty list below rather than null.
        List<WqyyOrganizationCheckTypeVo> checkTypeList = checkTypeService.getCheckTypeListByOrgIdBatch(orgIdList);
        Map<Long, List<WqyyOrganizationCheckTypeVo>> groupCheckTypeList = checkTypeList.stream().collect(Collectors.groupingBy(WqyyOrganizationCheckTypeVo::getOrganizationId));
        // Gathers list and detail image ids from all rows so that one file query resolves them
        // all. The query is skipped when no row has a numeric image id.
        List<Long> imgIdList = extractOrgImgIdList(organizationList);
        List<SysFileModel> imgList = imgIdList.isEmpty() ? Collections.emptyList() : baseMapper.selectFileInfoBatch(imgIdList);
        // Keeps each file as {fileName, url}. For a repeated file id the last row wins.
        Map<Long, String[]> imgNameUrlMap = imgList.stream().collect(Collectors.toMap(SysFileModel::getId, img -> new String[]{img.getFileName(), ossBean.getUrl(img.getOssUrl())}, (a,b)-> b));
        for (WqyyOrganizationVo orgRetData : organizationList) {
            // Contact lists are set only when at least one contact came back. Otherwise
            // contactList stays unset on every row, even for a single-id query.
            if (MapUtil.isNotEmpty(groupConcatList)){
                orgRetData.setContactList(Optional.ofNullable(groupConcatList.get(orgRetData.getId())).orElse(Collections.emptyList()));
            }

            if ( StringUtils.isNotBlank(orgRetData.getOpeningTime())){
                Stream<String> openingTimeStream = Arrays.stream(orgRetData.getOpeningTime().split(","));
                // Turns an openingTime such as "1,3" into [{Monday label: "1"}, {Wednesday label:
                // "3"}] using WEEK_MAP. Each pair is an anonymous HashMap subclass holding one
                // entry.
                List<Map<String,String>> openingTimeList = openingTimeStream.map(v -> new HashMap<String, String>(){{put(WEEK_MAP.get(v),v);}}).collect(Collectors.toList());
                orgRetData.setOpeningTimeList(openingTimeList);
            }

            orgRetData.setCheckTypeList(Optional.ofNullable(groupCheckTypeList.get(orgRetData.getId())).orElse(Collections.emptyList()));
            // 转换机构列表图
            String orgListImg = orgRetData.getOrgListImg();
            // An image id without a stored file is skipped.
            if (StringUtils.isNotBlank(orgListImg) && NumberUtils.isNumber(orgListImg) && imgNameUrlMap.containsKey(Long.valueOf(orgListImg))){
                // The pair holds the file name at index 0 and the OSS URL at index 1.
                String[] split = imgNameUrlMap.get(Long.valueOf(orgListImg));
                orgRetData.setOrgListImgName(split[0]);
                orgRetData.setOrgListImgOssUrl(split[1]);
            }
            // 转换机构详情图
            String detailImg = orgRetData.getOrgDetailImg();
            // The detail image field is a comma-separated id list. Any single non-numeric entry
            // skips the whole field for this row, which matches what extractOrgImgIdList
            // collected.
            if (StringUtils.isNotBlank(detailImg)){
                String[] split = detailImg.split(",");
                boolean isNumber = true;
                for (String s : split) {
                    if (!NumberUtils.isNumber(s)){
                        isNumber = false;
                        break;
                    }
                }
                if (isNumber){
                    List<Long> detailImgIdList = Arrays.stream(detailImg.split(",")).map(Long::parseLong)
                            .collect(Collectors.toList());
                    // 处理OSSURL
                    if (imgNameUrlMap.size() > 0){
                        // The URL list keeps the stored order and drops ids with no file row. It
                        // is set only when at least one file was resolved for the page, otherwise
                        // orgDetailImgOssUrls stays unset.
                        List<String> detailImgOssUrlList = detailImgIdList.stream().filter(imgNameUrlMap::containsKey).map(i -> imgNameUrlMap.get(i)[1]).collect(Collectors.toList());
                        orgRetData.setOrgDetailImgOssUrls(detailImgOssUrlList);
                    }

                    // 装填机构详情展示图
                    List<SysFileModel> detailImgBeanList = detailImgIdList.stream().map(i -> {
                        // Unlike the URL list, every detail id gets a bean. An id with no file row
                        // yields a bean carrying only its id.
                        SysFileModel file = new SysFileModel();
                        file.setId(i);
                        if (imgNameUrlMap.containsKey(i)) {
                            file.setFileName(imgNameUrlMap.get(i)[0]);
                            file.setOssUrl(imgNameUrlMap.get(i)[1]);
                        }
                        return file;
                    }).collect(Collectors.toList());
                    orgRetData.setOrgDetailImgBeanList(detailImgBeanList);
                }
            }
        }
    }

    /**
     * The result can contain duplicate ids across or within rows. The caller's toMap merge
     * function absorbs repeated file rows. The numeric rules here must stay the same as those in
     * putCheckTypeAndTransformImg, or ids would be looked up that were never fetched.
     */
    private static List<Long> extractOrgImgIdList(List<WqyyOrganizationVo> orgRetDataList){
        List<Long> fileIdList = new ArrayList<>();
        for (WqyyOrganizationVo orgRetData : orgRetDataList) {
            String orgListImg = orgRetData.getOrgListImg();
            if (StringUtils.isNotBlank(orgListImg) && NumberUtils.isNumber( orgListImg)){
                fileIdList.add(Long.valueOf(orgListImg));
            }
            String orgDetailImg = orgRetData.getOrgDetailImg();
            if (StringUtils.isNotBlank(orgDetailImg)){
                String[] split = orgDetailImg.split(",");
                boolean isNumber = true;
                for (String s : split) {
                    if (!NumberUtils.isNumber(s)){
                        isNumber = false;
                        break;
                    }
                }
                if (isNumber){
                    List<Long> detailImgIdList = Arrays.stream(orgDetailImg.split(",")).map(Long::parseLong).collect(Collectors.toList());
                    fileIdList.addAll(detailImgIdList);
                }
            }
        }
        return fileIdList;
    }

    /**
     * Returns the mapper's unpaged result. getPageOrgAuditBySearchModel wraps this call to page
     * it.
     */
    @Override
    public List<WqyyOrganizationVo> getListOrgAuditBySearchModel(WqyyOrganizationParam orgParam) {
        return baseMapper.getListOrgAuditBySearchModel(orgParam);
    }

    @Override
    public PageInfo<WqyyOrganizationVo> getPageOrgAuditBySearchModel(JqGridParam param, WqyyOrganizationParam orgParam) {
        // PageHelper's startPage applies to the next mapper query on this thread, so nothing may
        // query between this line and the list call. PageInfo then reads the total from the
        // returned Page.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<WqyyOrganizationVo> list = this.getListOrgAuditBySearchModel(orgParam);
        return new PageInfo<>(list);
    }

    /**
     * Reuses the full list pipeline with a default grid param and takes the first row. So orgParam
     * is expected to narrow the result, usually by id, which also makes the contact list load.
     */
    @Override
    public WqyyOrganizationVo queryOrganizationDataById(WqyyOrganizationParam orgParam) {
        PageInfo<WqyyOrganizationVo> page = this.queryOrganizationData(new JqGridParam(), orgParam);
        List<WqyyOrganizationVo> list = page.getList();

        // An empty page or a null first row yields null rather than an exception.
        if (list == null || list.isEmpty() || list.get(0) == null) {return null;}
        WqyyOrganizationVo wqyyOrganizationVo = list.get(0);
        // For a row with isShelves 0, the reason is copied from the most recently updated valid
        // SJXJ log with workStatus 0. The "limit 1" text is appended to the SQL as-is. With no
        // such log, or a blank reason, the reason stays unset.
        if (wqyyOrganizationVo.getIsShelves() != null && wqyyOrganizationVo.getIsShelves().equals(0)) {
            WqyyWorkOperateLog operateLog = operateLogService.lambdaQuery()
                    .eq(WqyyWorkOperateLog::getIsValid, true)
                    .eq(WqyyWorkOperateLog::getWorkId, wqyyOrganizationVo.getId())
                    .eq(WqyyWorkOperateLog::getWorkModule, WqyyLogWorkModeEnum.SJXJ.getCode())
                    .eq(WqyyWorkOperateLog::getWorkStatus, 0)
                    .orderByDesc(WqyyWorkOperateLog::getUpdateDate)
                    .last("limit 1").one();
            if (operateLog != null && StringUtils.isNotBlank(operateLog.getReason())) {
                wqyyOrganizationVo.setReason(operateLog.getReason());
            }
        }
        return wqyyOrganizationVo;
    }

    /**
     * Matches valid rows by orgId and returns a VO with only the id, orgId and the three
     * forbidden-line values set. It returns null when nothing matches.
     */
    @Override
    public WqyyOrganizationVo getForbiddenLineInfo(Long orgId) {
        LambdaQueryWrapper<WqyyOrganization> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(WqyyOrganization::getOrgId, orgId)
                .eq(WqyyOrganization::getIsValid, true);
        // selectOne expects at most one valid row per orgId and throws when the query returns more
        // than one.
        WqyyOrganization organization = baseMapper.selectOne(wrapper);
        if (Objects.isNull(organization)) {
            return null;
        }
        WqyyOrganizationVo vo = new WqyyOrganizationVo();
        vo.setId(organization.getId());
        vo.setOrgId(organization.getOrgId());
        vo.setForbiddenLineOfPeople(organization.getForbiddenLineOfPeople());
        vo.setForbiddenLineOfEnterprises(organization.getForbiddenLineOfEnterprises());
        vo.setForbiddenLineOfVehicles(organization.getForbiddenLineOfVehicles());
        return vo;
    }

    /**
     * Matches the primary key id, not orgId.
     */
    @Override
    public WqyyOrganizationVo getForbiddenLineInfoById(Long id) {
        // Same projection as getForbiddenLineInfo. The two methods differ only in the key column
        // they match on.
        LambdaQueryWrapper<WqyyOrganization> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(WqyyOrganization::getId, id)
                .eq(WqyyOrganization::getIsValid, true);
        WqyyOrganization organization = baseMapper.selectOne(wrapper);
        if (Objects.isNull(organization)) {
            return null;
        }
        WqyyOrganizationVo vo = new WqyyOrganizationVo();
        vo.setId(organization.getId());
        vo.setOrgId(organization.getOrgId());
        vo.setForbiddenLineOfPeople(organization.getForbiddenLineOfPeople());
        vo.setForbiddenLineOfEnterprises(organization.getForbiddenLineOfEnterprises());
        vo.setForbiddenLineOfVehicles(organization.getForbiddenLineOfVehicles());
        return vo;
    }

    /**
     * Clones the given VO into a new organization row with a fresh id and audit status 1, then
     * copies its contacts, check types and ZLSH operate logs onto that new id. It returns the new
     * id. Create and update dates are excluded from every copy. The VO's contact and check type
     * lists are iterated directly, so both must be non-null.
     */
    private Long createSlaveInfo(Long loginUserId, WqyyOrganizationVo organization, Long needDelConcatId) {
        // 1.获取正式信息
        LambdaQueryWrapper<WqyyOrganization> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(WqyyOrganization::getOrgId, organization.getOrgId())
                .eq(WqyyOrganization::getIsValid, true)
                .eq(WqyyOrganization::getAuditStatus, WqyyStatusEnum.YSH.getCode())
                .select(WqyyOrganization::getId);
        // Looks up the approved row for the same orgId. Only its id is selected.
        WqyyOrganization primary = this.getOne(wrapper);
        WqyyOrganization slaveOrg = new WqyyOrganization();
        // Copies every same-named property, including id, before the id is replaced on the next
        // line.
        BeanUtils.copyProperties(organization, slaveOrg,"createDate", "updateDate");
        slaveOrg.setId(IdWorker.getId());
        slaveOrg.setAuditStatus((byte) 1);
        slaveOrg.setCreateBy(String.valueOf(loginUserId));
        slaveOrg.setUpdatedBy(String.valueOf(loginUserId));
        this.save(slaveOrg);

        this.updateById(primary);

        // 联系人信息复制
        List<WqyyOrganizationContact> contactSlaveList = new ArrayList<>();
        List<WqyyOrganizationContactVo> contactList = organization.getContactList();
        for (WqyyOrganizationContactVo contact : contactList) {
            WqyyOrganizationContact slaveContact = new WqyyOrganizationContact();
            BeanUtils.copyProperties(contact, slaveContact,"createDate", "updateDate");
            // 待删除的联系人标记为无效
            if (Objects.equals(slaveContact.getId(),needDelConcatId)){
                slaveContact.setIsValid(false);
            }
            slaveContact.setId(IdWorker.getId());
            slaveContact.setOrganizationId(slaveOrg.getId());
            slaveContact.setCreateBy(String.valueOf(loginUserId));
            slaveContact.setUpdatedBy(String.valueOf(loginUserId));
            contactSlaveList.add(slaveContact);
        }
        // Contacts are saved after the organization row, so organizationId points to a row that
        // has already been inserted.
        contactService.saveBatch(contactSlaveList);
        // 检查类型信息复制
        List<WqyyOrganizationCheckType> checkTypeSlaveList = new ArrayList<>();
        List<WqyyOrganizationCheckTypeVo> checkTypeList = organization.getCheckTypeList();
        for (WqyyOrganizationCheckTypeVo checkType : checkTypeList) {
            WqyyOrganizationCheckType slaveCheckType = new WqyyOrganizationCheckType();
            BeanUtils.copyProperties(checkType, slaveCheckType,"createDate", "updateDate");
            slaveCheckType.setId(IdWorker.getId());
            slaveCheckType.setOrganizationId(slaveOrg.getId());
            slaveCheckType.setCreateBy(String.valueOf(loginUserId));
            slaveCheckType.setUpdatedBy(String.valueOf(loginUserId));
            checkTypeSlaveList.add(slaveCheckType);
        }
        checkTypeService.saveBatch(checkTypeSlaveList);
        // 获取正式operateLog记录
        LambdaQueryWrapper<WqyyWorkOperateLog> logWrapper = Wrappers.lambdaQuery();
        // The logs are looked up by the VO's own id, not the new one, and each copy is then moved
        // onto slaveOrg's id.
        logWrapper.eq(WqyyWorkOperateLog::getWorkId, organization.getId())
                .eq(WqyyWorkOperateLog::getIsValid, true)
                .eq(WqyyWorkOperateLog::getWorkModule, WqyyLogWorkModeEnum.ZLSH.getCode())
                ;
        List<WqyyWorkOperateLog> logList = operateLogService.list(logWrapper);
        List<WqyyWorkOperateLog> logSlaveList = new ArrayList<>();

        for (WqyyWorkOperateLog log : logList) {
            WqyyWorkOperateLog slaveLog = new WqyyWorkOperateLog();
            BeanUtils.copyProperties(log, slaveLog,"createDate", "updateDate");
            slaveLog.setId(IdWorker.getId());
            slaveLog.setWorkId(slaveOrg.getId());
            slaveLog.setCreateBy(loginUserId);
            slaveLog.setUpdateBy(loginUserId);
            logSlaveList.add(slaveLog);
        }
        operateLogService.saveBatch(logSlaveList);
        // Returns the generated id, which is the key of the copied contacts, check types and logs.
        return slaveOrg.getId();
    }

    /**
     * saveOrUpdate inserts or updates each entity depending on whether its id exists, so the lists
     * may mix new and existing rows.
     */
    private void submitForAudit(WqyyOrganization org, List<WqyyOrganizationContact> contactList, List<WqyyOrganizationCheckType> checkTypeList) {
        this.saveOrUpdate(org);
        contactService.saveOrUpdateBatch(contactList);
        checkTypeService.saveOrUpdateBatch(checkTypeList);
    }

    /**
     * Checks contact counts before any write. It does nothing when the request carries no
     * contacts. Existing contacts are loaded for orgParam's id, which therefore must already be
     * resolved.
     */
    private void verifyIncomingParameterData(WqyyOrganizationParam orgParam) {
        Long orgParamId = orgParam.getId();
        List<WqyyOrganizationContactParam> contactList = orgParam.getContactList();
        if (contactList == null || contactList.isEmpty()){
            return;
        }
        List<Long> orgIdList = new ArrayList<>();
        orgIdList.add(orgParamId);
        // Loads contacts with no area filter and source 1.
        List<WqyyOrganizationContactVo> dbConcat = contactService.getConcatListByOrgIdBatch(orgIdList, null, (byte) 1);
        // A new area contact is one with no id that is not a master. Master candidates are every
        // contact flagged master, whether or not it has an id.
        List<WqyyOrganizationContactParam> needAddAreaConcat = orgParam.getContactList().stream().filter(c -> c.getId() == null && !c.getIsMaster()).collect(Collectors.toList());
        List<WqyyOrganizationContactParam> needAddMasterConcat = orgParam.getContactList().stream().filter(WqyyOrganizationContactParam::getIsMaster).collect(Collectors.toList());

        // 辖区联系人校验 同一单位下区域联系人一区域一人
        List<WqyyOrganizationContactParam> duplicateData = needAddAreaConcat.stream()
                .filter(param -> {
                    // One area, one contact. A new area contact fails when any loaded contact
                    // already has the same areaId. For example, a new contact for area 330106
                    // fails if the database already holds one for 330106. Two new contacts for the
                    // same area that the database lacks are not checked against each other here.
                    for (WqyyOrganizationContactVo db : dbConcat) {
                        boolean sameArea = Objects.equals(param.getAreaId(), db.getAreaId());
                        if (sameArea) {
                            return true;
                        }
                    }
                    return false;
                })
                .collect(Collectors.toList());
        // The message lists each offending contact as name-areaId, joined by commas.
        if (!duplicateData.isEmpty()){
            String msg = duplicateData.stream().map(p -> p.getContact()+"-"+p.getAreaId()).collect(Collectors.joining(", "));
            throw new ServiceException("规定区域联系人仅一人，请检查以下数据："+msg);
        }

        // 总部单位联系人校验 同一单位下总部联系人仅一人
        WqyyOrganizationContactVo masterConcat = dbConcat.stream().filter(WqyyOrganizationContactVo::getIsMaster).findFirst().orElse(null);
        // With no master in the database, at most one master may be sent. With a master already
        // stored, any master flagged in the request fails, even when it carries the stored
        // master's id.
        if (masterConcat == null){
            if (!needAddMasterConcat.isEmpty() && needAddMasterConcat.size() > 1){
                String msg = needAddMasterConcat.stream().map(p -> p.getContact()+"-"+p.getAreaId()).collect(Collectors.joining(", "));
                throw new ServiceException("规定总部联系人有且仅有一人，请检查以下数据："+msg);
            }
        } else {
            if (!needAddMasterConcat.isEmpty()){
                String msg = needAddMasterConcat.stream().map(p -> p.getContact()+"-"+p.getAreaId()).collect(Collectors.joining(", "));
                throw new ServiceException("规定总部联系人有且仅有一人，请检查以下数据："+msg);
            }
        }
    }

    /**
     * The order matters here. The org id must be resolved first, validation runs next,
     * delAndPackLatestCheckTypeList then replaces the param's check types with only the new ones,
     * and only after that is the data packed and saved. The saved row is then re-read and copied
     * to the audit table, and finally schedules are generated.
     */
    @Override
    @Transactional
    public Object insertOrUpdateOrganizationData(WqyyOrganizationParam orgParam) throws ServiceException{
        Long id = orgParam.getId();
        WqyyOrganization orgOld;
        // Without an id, the row is found by the logged-in organization's orgId, and its id is
        // written back into orgParam. Every later step reads orgParam's id.
        if (id == null) {
            LambdaQueryWrapper<WqyyOrganization> wrapper = Wrappers.lambdaQuery();
            wrapper.eq(WqyyOrganization::getOrgId, orgParam.getCurrentLoginOrgId())
                    .eq(WqyyOrganization::getIsValid, true);
            orgOld = this.getOne(wrapper);
            orgParam.setId(orgOld.getId());
        } else {
            // With an id, the existing row is loaded by primary key, and orgOld is later only used
            // for its isShelves and id.
            orgOld = this.getById(orgParam.getId());
        }
        // A null isAddContact counts as false.
        boolean isAddContact = orgParam.getIsAddContact() != null && orgParam.getIsAddContact();
        WqyyOrganization orgToSave = new WqyyOrganization();
        List<WqyyOrganizationContact> contactList = new ArrayList<>();
        List<WqyyOrganizationCheckType> checkTypelist = new ArrayList<>();

        // 联系人数量（辖区和总部）校验
        verifyIncomingParameterData(orgParam);
        // 检查类型筛选
        delAndPackLatestCheckTypeList(orgParam);

        // 处理数据为入库包装对象，1.单位基本信息、 2.联系人信息、 3.检查类型信息
        organizationRelatedDataFill(orgParam, orgToSave, contactList, checkTypelist);
        // A null isShelves marks a row that has never been on shelves. The first save puts it on
        // shelves (1) and records an SJXJ log with workStatus 1 and no reason, attributed to the
        // current login org.
        if (orgOld.getIsShelves() == null){
            orgToSave.setIsShelves(1);
            WqyyWorkOperateLog operateLog = new WqyyWorkOperateLog();
            operateLog.setWorkModule(WqyyLogWorkModeEnum.SJXJ.getCode());
            operateLog.setWorkId(orgOld.getId());
            operateLog.setReason(null);
            operateLog.setOperater(orgParam.getCurrentLoginOrgName());
            operateLog.setUpdateBy(orgParam.getCurrentLoginOrgId());
            operateLog.setCreateBy(orgParam.getCurrentLoginOrgId());
            operateLog.setUpdateDate(new Date());
            operateLog.setCreateDate(new Date());
            operateLog.setWorkStatus(1);
            operateLogService.save(operateLog);
        }

        // saveOrUpdate updates because orgToSave has the existing id copied from orgParam.
        this.saveOrUpdate(orgToSave);
        contactService.saveOrUpdateBatch(contactList);
        checkTypeService.saveOrUpdateBatch(checkTypelist);
        // 编辑后再重新查库封装审核表
        WqyyOrganization orgNew = this.getById(orgParam.getId());
        // 更新机构审核表对应的id
        WqyyOrganizationAudit organizationAudit = new WqyyOrganizationAudit();

        // The audit row gets the same id as the main row, so saveOrUpdate keeps one audit record
        // per organization.
        BeanUtils.copyProperties(orgNew, organizationAudit);
        // 置空图片信息,因为基本信息编辑暂时不需要管图片信息
        organizationAudit.setOrganizationIntro(null);
        // Intro and image fields are cleared in the audit copy only. editDetailAuditOrgData writes
        // those fields separately, on the main table.
        organizationAudit.setOrgListImg(null);
        organizationAudit.setOrgDetailImg(null);
        orgAuditService.saveOrUpdate(organizationAudit);
        // add需要新增今天以及后三周的预约时间
        setScheduleAdd(organizationAudit);
        // 保存联系人的场景以及触发传参标识时，返回联系人的uniqueId
        if (isAddContact){
            // contactList here only holds what fillMasterContactInfo added, so its first entry is
            // the master contact, and its contact info is returned.
            return contactService.getConcatAreaInfo(contactList.get(0).getId());
        }
        // Returns the id as it was passed in, which is null when the row was found through the
        // login org.
        return id;
    }

    /**
     * Creates schedule entries for the dates returned by DateUtils.getWeekListDate between today
     * and 21 days later, passing it the opening weekday codes. Null dates are skipped. Nothing
     * happens when the audit row is null or its openingTime is blank.
     */
    public void setScheduleAdd(WqyyOrganizationAudit organizationAudit){
       if (organizationAudit == null || !StringUtils.isNotBlank(organizationAudit.getOpeningTime())){
           return;
       } else {
           List<WqyyScheduleAddParam> list = new ArrayList<>();
           try {
               // 开始日期为今天，结束日期为三周后
               Date beginDate = new Date();
               // Each comma-separated code is parsed with Integer.valueOf, so a non-numeric code
               // such as "-" throws and ends up in the catch below.
               Set<Integer> openingWeekdays = Arrays.stream(organizationAudit.getOpeningTime().split(","))
                       .map(Integer::valueOf).collect(Collectors.toSet());
               List<Date> needDateList = DateUtils.getWeekListDate(beginDate, DateUtils.addDay(beginDate, 21), openingWeekdays);
               for (Date date : needDateList) {
                   if (date == null) continue;
                   WqyyScheduleAddParam scheduleAddParam = new WqyyScheduleAddParam();
                   scheduleAddParam.setOrganizationId(organizationAudit.getId());
                   scheduleAddParam.setScheduleDate(date);
                   list.add(scheduleAddParam);
               }
               // All entries go to scheduleService in one call after the list is complete.
               scheduleService.addList(list);
           } catch (Exception e){
               e.printStackTrace();
               log.error("机构端保存基础信息，营业时间日期解析错误，主键id为" + organizationAudit.getId());
               // Any failure while parsing, computing dates or saving is logged with the audit id
               // and rethrown as ServiceException with the same message.
               throw new ServiceException("机构端保存基础信息，营业时间日期解析错误，主键id为" + organizationAudit.getId());
           }
       }
    }

    /**
     * Requires the audit row created by insertOrUpdateOrganizationData, otherwise it throws. It
     * then updates the main organization row with the same id, writing only intro, list image,
     * detail images and the update stamps.
     */
    @Override
    @Transactional
    public Long editDetailAuditOrgData(WqyyOrganizationParam orgParam) {
        WqyyOrganizationAudit organizationAudit = orgAuditService.getById(orgParam.getId());
        if (organizationAudit == null) {
            throw new ServiceException("机构基础信息未完善，请先完成保存基础信息！");
        }
        WqyyOrganization organization = new WqyyOrganization();
        organization.setId(organizationAudit.getId());
        organization.setOrganizationIntro(orgParam.getOrganizationIntro());
        organization.setOrgListImg(orgParam.getOrgListImg());
        organization.setOrgDetailImg(orgParam.getOrgDetailImg());
        // currentLoginUserId must be non-null, because toString is called on it directly.
        organization.setUpdatedBy(orgParam.getCurrentLoginUserId().toString());
        organization.setUpdateDate(new Date());
        this.updateById(organization);
        return organizationAudit.getId();
    }

    /**
     * Splits the request's check types against the stored ones by code. For example, stored
     * [1,2,3] and requested [2,4] delete 1 and 3, and leave only [4] in orgParam for insertion. A
     * null request list deletes every stored type and adds none.
     */
    private void delAndPackLatestCheckTypeList(WqyyOrganizationParam orgParam) {
        // 查出机构已有的检查类型
        List<WqyyOrganizationCheckTypeVo> dbData = checkTypeService.getCheckTypeListByOrgId(orgParam.getId());
        List<WqyyOrganizationCheckTypeParam> paramData = orgParam.getCheckTypeList();

        // Only the checkType codes are compared, so other fields of a requested type that is
        // already stored are not updated.
        List<Integer> dbCheckType = dbData == null ? Collections.emptyList() : dbData.stream().map(WqyyOrganizationCheckTypeVo::getCheckType).collect(Collectors.toList());
        List<Integer> paramCheckType = paramData == null ? Collections.emptyList() : paramData.stream().map(WqyyOrganizationCheckTypeParam::getCheckType).collect(Collectors.toList());

        // 库中有而参数中没有的检查类型需要删除
        List<Integer> needDelCheckType = dbCheckType.stream().filter(d -> !paramCheckType.contains(d)).collect(Collectors.toList());
        List<WqyyOrganizationCheckTypeParam> needAddCheckType;
        if (paramData == null){
            needAddCheckType = Collections.emptyList();
        } else {
            // Because the param list is replaced with these entries, later readers of orgParam's
            // check type list see only the additions.
            needAddCheckType = paramData.stream().filter(p -> !dbCheckType.contains(p.getCheckType())).collect(Collectors.toList());
        }
        // 处理需要删除的检查类型
        checkTypeService.deleteCheckTypeMapByOrgIdBatch(orgParam.getId(), needDelCheckType);

        // 处理需要新增的检查类型
        orgParam.setCheckTypeList(needAddCheckType);
    }

    /**
     * 将请求参数装填为机构、联系人、检查类型的入库对象
     * @param orgParam 请求参数信息
     * @param orgToSave 机构基础数据
     * @param contactList 机构联系人
     * @param checkTypelist 机构检查类型
     */
    private void organizationRelatedDataFill(WqyyOrganizationParam orgParam, WqyyOrganization orgToSave, List<WqyyOrganizationContact> contactList, List<WqyyOrganizationCheckType> checkTypelist) {
        // 机构基础数据的装箱
        Date currentDate = new Date();
        // Copies every same-named property from the request, including id, so the main row is
        // saved under the id resolved earlier.
        BeanUtils.copyProperties(orgParam, orgToSave);
        orgToSave.setUpdateDate(currentDate);
        orgToSave.setUpdatedBy(String.valueOf(orgParam.getCurrentLoginUserId()));
        // Only the master contact is packed here. Area contacts are not handled in this flow.
        this.fillMasterContactInfo(orgParam, orgToSave, contactList, currentDate);
        // 检查类型的装箱
        List<WqyyOrganizationCheckTypeParam> checkTypeParamList = orgParam.getCheckTypeList();
        // A null list adds nothing. Otherwise this is the list of additions left by
        // delAndPackLatestCheckTypeList.
        if (checkTypeParamList != null) {
            for (WqyyOrganizationCheckTypeParam checkTypeParam : checkTypeParamList) {
                WqyyOrganizationCheckType checkType = new WqyyOrganizationCheckType();
                BeanUtils.copyProperties(checkTypeParam, checkType);
                checkType.setOrganizationId(orgToSave.getId());
                // A missing id gets a new IdWorker id, so the entry is inserted rather than
                // updated.
                checkType.setId(checkTypeParam.getId() == null ? IdWorker.getId() : checkTypeParam.getId());
                // A new entry is always valid. An existing one is valid unless its isValid is
                // explicitly false.
                checkType.setIsValid(checkTypeParam.getId() == null || checkTypeParam.getIsValid() == null || checkTypeParam.getIsValid());
                checkType.setCreateDate(currentDate);
                checkType.setCreateBy(String.valueOf(orgParam.getCurrentLoginUserId()));
                checkType.setUpdatedBy(String.valueOf(orgParam.getCurrentLoginUserId()));

                checkTypelist.add(checkType);
            }
        }
    }

    /**
     * Syncs non-master contacts using the pair of contact name and phone as identity. Stored
     * contacts whose pair is not in the request are deleted, and requested pairs not in the store
     * become new rows. For example, stored (A,111) and requested (A,222) delete the first and add
     * the second. A null request list deletes all stored area contacts.
     */
    private void fillAreaContactInfo(WqyyOrganizationParam orgParam, WqyyOrganization orgToSave, List<WqyyOrganizationContact> contactList, Date currentDate) {
        LambdaQueryWrapper<WqyyOrganizationContact> contactWrapper = Wrappers.lambdaQuery();
        contactWrapper.eq(WqyyOrganizationContact::getOrganizationId, orgParam.getId())
                .eq(WqyyOrganizationContact::getIsValid, true)
                .eq(WqyyOrganizationContact::getIsMaster, false);
        // Only valid non-master contacts of orgParam's id take part, so the master contact is
        // never removed here.
        List<WqyyOrganizationContact> dbContactList = contactService.list(contactWrapper);

        // 根据传入的联系人信息，判断两组数据，需要删除的，需要新增的
        List<WqyyOrganizationContactParam> paramContactList = orgParam.getContactList();
        if (paramContactList == null){
            List<Long> delAll = dbContactList.stream().map(WqyyOrganizationContact::getId).collect(Collectors.toList());
            contactService.removeByIds(delAll);
        } else {
            List<Long> needDelContact = dbContactList.stream().filter(db-> paramContactList.stream()
                            .noneMatch(param->Objects.equals(param.getContact(),db.getContact())
                                    && Objects.equals(param.getPhone(),db.getPhone())))
                    .map(WqyyOrganizationContact::getId).collect(Collectors.toList());
            contactService.removeByIds(needDelContact);

            List<WqyyOrganizationContactParam> needAddConcat = paramContactList.stream().filter(p -> dbContactList.stream()
                    .noneMatch(db -> Objects.equals(db.getContact(),p.getContact()) && Objects.equals(db.getPhone(),p.getPhone())))
                    .collect(Collectors.toList());
            for (WqyyOrganizationContactParam contactParam : needAddConcat) {
                WqyyOrganizationContact contact = new WqyyOrganizationContact();
                BeanUtils.copyProperties(contactParam,contact);
                contact.setOrganizationId(orgToSave.getId());
                contact.setId(IdWorker.getId());
                // A new contact without an area takes the logged-in user's area.
                contact.setAreaId(contactParam.getAreaId() == null ? orgParam.getCurrentLoginAreaId() : contactParam.getAreaId());
                contact.setIsValid(true);
                contact.setIsMaster(false);
                contact.setCreateDate(currentDate);
                contact.setCreateBy(String.valueOf(orgParam.getCurrentLoginUserId()));
                contact.setUpdatedBy(String.valueOf(orgParam.getCurrentLoginUserId()));
                contactList.add(contact);
            }
        }
    }

    private void fillMasterContactInfo(WqyyOrganizationParam orgParam, WqyyOrganization orgToSave, List<WqyyOrganizationContact> contactList, Date currentDate) {
        WqyyOrganizationContactParam masterParam = orgParam.getMasterContact();
        QueryWrapper<WqyyOrganizationContact> masterWrapper = new QueryWrapper<>();
        masterWrapper.eq("organization_id", orgParam.getId())
                .eq("is_master", true)
                .eq("is_valid",true);
        // getOne expects at most one valid master per organization, which
        // verifyIncomingParameterData enforces for new masters.
        WqyyOrganizationContact masterDb = contactService.getOne(masterWrapper);

        // 总部联系人的处理
        if (masterParam != null) {
            WqyyOrganizationContact master = new WqyyOrganizationContact();
            BeanUtils.copyProperties(masterParam, master);
            master.setOrganizationId(orgToSave.getId());
            // Reusing the stored master's id makes saveOrUpdate overwrite it instead of adding a
            // second master row. The create date is kept the same way.
            master.setId(masterDb == null ? IdWorker.getId() : masterDb.getId());
            // 总部所属的区域直接取机构所在的区域
            master.setAreaId(orgToSave.getAreaId());
            // A master without an id is valid. With an id, it is valid unless isValid is
            // explicitly false.
            master.setIsValid(masterParam.getId() == null || masterParam.getIsValid() == null || masterParam.getIsValid());
            // The master flag is taken from the request and defaults to false, so a request that
            // leaves it unset saves a non-master row.
            master.setIsMaster(masterParam.getIsMaster() == null ? false : masterParam.getIsMaster());
            master.setCreateDate(masterDb == null ? currentDate : masterDb.getCreateDate());
            // createBy is set only when the request has no contact id.
            if (masterParam.getId() == null) {
                master.setCreateBy(String.valueOf(orgParam.getCurrentLoginUserId()));
            }
            master.setUpdatedBy(String.valueOf(orgParam.getCurrentLoginUserId()));
            contactList.add(master);
        }
    }

    /**
     * Builds a row carrying only the three forbidden-line values and applies it to every valid row
     * with the given orgId. It returns true when at least one row was updated.
     */
    @Override
    @Transactional
    public Boolean changeForbiddenLine(WqyyOrgChangeParam param) {
        WqyyOrganization wqyyOrganization = new WqyyOrganization();
        wqyyOrganization.setForbiddenLineOfPeople(param.getForbiddenLineOfPeople());
        wqyyOrganization.setForbiddenLineOfEnterprises(param.getForbiddenLineOfEnterprises());
        wqyyOrganization.setForbiddenLineOfVehicles(param.getForbiddenLineOfVehicles());

        LambdaQueryWrapper<WqyyOrganization> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(WqyyOrganization::getOrgId, param.getOrgId())
            .eq(WqyyOrganization::getIsValid,true);
        return baseMapper.update(wqyyOrganization,wrapper) > 0;
    }

    /**
     * Delegates deletion by contact id to contactService. The login user id is not passed on.
     */
    @Override
    @Transactional
    public void deleteContactInfo(Long concatId, Long loginUserId) {
        contactService.deleteContactInfo(concatId);
    }

    /**
     * Wraps the typed list in a new ArrayList<Object> to fit the interface's return type.
     */
    @Override
    public List<Object> queryOperateRecord(Long organizationId) {
        // 机构的操作记录，最新的在前
        return new ArrayList<>(operateLogService.lambdaQuery()
                .eq(WqyyWorkOperateLog::getIsValid, true)
                .eq(WqyyWorkOperateLog::getWorkId, organizationId)
                .orderByDesc(WqyyWorkOperateLog::getCreateDate)
                .list());
    }

    @Override
    public List<WqyyOrganizationCheckTypeVo> queryCheckTypeList() {
        return baseMapper.queryCheckTypeList();
    }

    @Override
    public ThirdOrganization queryThirdOrganizationData(Long currentLoginOrgId) {
        return baseMapper.queryThirdOrganizationData(currentLoginOrgId);
    }

    /**
     * Turns a null mapper result into an immutable empty list, so callers can iterate without a
     * null check.
     */
    @Override
    public List<ThirdOrgInfoDic> queryThirdOrganizationCheckTypeListData(Long currentLoginOrgId) {
        List<ThirdOrgInfoDic> infoDics = baseMapper.queryThirdOrganizationCheckTypeListData(currentLoginOrgId);
        return infoDics == null ? Collections.emptyList() : infoDics;
    }

    @Override
    public List<ThirdOrgInfo> queryThirdOrgInfoListData(Long currentLoginOrgId) {
        List<ThirdOrgInfo> infos = baseMapper.queryThirdOrgInfoListData(currentLoginOrgId);
        return infos == null ? Collections.emptyList() : infos;
    }

    /**
     * When the mapper finds a row for the same orgId, that row's audit status is returned.
     * Otherwise the caller's own status is returned.
     */
    @Override
    public Byte judgeMasterSlaveAuditReturn(WqyyOrganizationVo organizationData) {
        Long orgId = organizationData.getOrgId();
        WqyyOrganizationVo slaveOrganizationData = baseMapper.judgeMasterSlaveAuditReturn(orgId);
        if (slaveOrganizationData != null){
            return slaveOrganizationData.getAuditStatus();
        }
        return organizationData.getAuditStatus();
    }

    @Override
    public List<WqyyOrganizationVo> findOrganizationAllHistoryInfo(Long currentLoginOrgId) {
        // A null org id returns an immutable empty list without querying.
        if (currentLoginOrgId == null){
            return Collections.emptyList();
        }
        return baseMapper.findOrganizationAllHistoryInfo(currentLoginOrgId);
    }

    @Override
    public void updateThirdOrgInfoByPrimaryKey(ThirdOrganization thirdOrg) {
        baseMapper.updateThirdOrgInfoByPrimaryKey(thirdOrg);
    }

    @Override
    public void deleteThirdOrgInfoByPrimaryKeys(List<Long> ids) {
        baseMapper.deleteThirdOrgInfoByPrimaryKeys(ids);
    }

    /**
     * Null or empty input returns without calling the batch insert.
     */
    @Override
    public void addThirdOrgInfo(List<ThirdOrgInfo> orgInfo) {
        if (orgInfo == null || orgInfo.isEmpty()){
            return;
        }
        baseMapper.addThirdOrgInfo(orgInfo);
    }

    @Override
    public boolean checkOrgUsccIsExist(String creditCode) {
        return baseMapper.checkOrgUsccIsExist(creditCode);
    }

    /**
     * Null or empty input returns without calling the batch update.
     */
    @Override
    public void updateAuditScoreById(List<WqyyOrganization> orgList) {
        if (orgList == null || orgList.isEmpty()){
            return;
        }
        baseMapper.updateAuditScoreById(orgList);
    }


    private void insertOperateRecordLog(WqyyOrganizationParam orgParam) {
    }
}

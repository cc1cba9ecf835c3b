/*
 * Implements CommonConverter as a Spring @Component by copying properties with getters and
 * setters. Every single-object method returns null for null input; otherwise it builds a fresh
 * view object and copies the listed fields. Every list method returns null for a null list;
 * otherwise it allocates an ArrayList sized to the input and calls the matching single-object
 * method for each element. That keeps the order and turns null elements into null entries. Field
 * values are assigned directly, so any mutable value is shared with the source model, not
 * duplicated.
 */
package cn.belrilia.wqyy.converter;

import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.wqyy.model.vo.sys.AreaVo;
import cn.belrilia.wqyy.model.vo.sys.EconomyVo;
import cn.belrilia.wqyy.model.vo.sys.IndustryDetailVo;
import cn.belrilia.wqyy.model.vo.sys.IndustryVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CommonConverterImpl implements CommonConverter {

  @Override
  public AreaVo areaModel2AreaVo(AreaModel areaModel) {
    // A null model yields a null view object, so callers must handle null rather than expect an
    // empty AreaVo.
    if (areaModel == null) {
      return null;
    }

    AreaVo areaVo = new AreaVo();

    // The node's own id, parentId, name and level are copied along with the province, city, area
    // and street ids and names that describe where the node sits.
    areaVo.setId(areaModel.getId());
    areaVo.setParentId(areaModel.getParentId());
    areaVo.setName(areaModel.getName());
    areaVo.setLevel(areaModel.getLevel());
    areaVo.setProvinceId(areaModel.getProvinceId());
    areaVo.setProvinceName(areaModel.getProvinceName());
    areaVo.setCityId(areaModel.getCityId());
    areaVo.setCityName(areaModel.getCityName());
    areaVo.setAreaId(areaModel.getAreaId());
    areaVo.setAreaName(areaModel.getAreaName());
    areaVo.setStreetId(areaModel.getStreetId());
    areaVo.setStreetName(areaModel.getStreetName());

    return areaVo;
  }

  @Override
  public List<AreaVo> areaModel2AreaVo(List<AreaModel> areaModelList) {
    if (areaModelList == null) {
      return null;
    }

    // Presizing to the input size avoids regrowth. An empty input list yields an empty list, not
    // null.
    List<AreaVo> list = new ArrayList<AreaVo>(areaModelList.size());
    // A null element is passed to the single-object method and comes back as null, so the output
    // has the same size as the input; for example, [a, null] becomes [voA, null].
    for (AreaModel areaModel : areaModelList) {
      list.add(areaModel2AreaVo(areaModel));
    }

    return list;
  }

  @Override
  public IndustryDetailVo industryModel2IndustryDetailVo(IndustryModel industryModel) {
    if (industryModel == null) {
      return null;
    }

    // The detail view keeps the hierarchy data as well: parent id and code, level, the leaf flag,
    // the four levels of industry codes and names, harmLevel and industryType.
    IndustryDetailVo industryDetailVo = new IndustryDetailVo();

    industryDetailVo.setId(industryModel.getId());
    industryDetailVo.setPid(industryModel.getPid());
    industryDetailVo.setCode(industryModel.getCode());
    industryDetailVo.setPcode(industryModel.getPcode());
    industryDetailVo.setName(industryModel.getName());
    industryDetailVo.setLevel(industryModel.getLevel());
    industryDetailVo.setIsLeaf(industryModel.getIsLeaf());
    industryDetailVo.setIndustryCode1(industryModel.getIndustryCode1());
    industryDetailVo.setIndustryCode2(industryModel.getIndustryCode2());
    industryDetailVo.setIndustryCode3(industryModel.getIndustryCode3());
    industryDetailVo.setIndustryCode4(industryModel.getIndustryCode4());
    industryDetailVo.setIndustryName1(industryModel.getIndustryName1());
    industryDetailVo.setIndustryName2(industryModel.getIndustryName2());
    industryDetailVo.setIndustryName3(industryModel.getIndustryName3());
    industryDetailVo.setIndustryName4(industryModel.getIndustryName4());
    industryDetailVo.setHarmLevel(industryModel.getHarmLevel());
    industryDetailVo.setIndustryType(industryModel.getIndustryType());

    return industryDetailVo;
  }

  @Override
  public List<IndustryDetailVo> industryModel2IndustryDetailVo(List<IndustryModel> industryModelList) {
    if (industryModelList == null) {
      return null;
    }

    List<IndustryDetailVo> list = new ArrayList<IndustryDetailVo>(industryModelList.size());
    for (IndustryModel industryModel : industryModelList) {
      list.add(industryModel2IndustryDetailVo(industryModel));
    }

    return list;
  }

  @Override
  public IndustryVo industryModel2IndustryVo(IndustryModel industryModel) {
    if (industryModel == null) {
      return null;
    }

    // The short industry view copies only id, code and name, so all hierarchy and harm data is
    // dropped.
    IndustryVo industryVo = new IndustryVo();

    industryVo.setId(industryModel.getId());
    industryVo.setCode(industryModel.getCode());
    industryVo.setName(industryModel.getName());

    return industryVo;
  }

  @Override
  public List<IndustryVo> industryModel2IndustryVo(List<IndustryModel> industryModelList) {
    if (industryModelList == null) {
      return null;
    }

    List<IndustryVo> list = new ArrayList<IndustryVo>(industryModelList.size());
    for (IndustryModel industryModel : industryModelList) {
      list.add(industryModel2IndustryVo(industryModel));
    }

    return list;
  }

  @Override
  public EconomyVo sysParamModel2EconomyVo(SysParamModel sysParamModel) {
    if (sysParamModel == null) {
      return null;
    }

    EconomyVo economyVo = new EconomyVo();

    // Follows the @Mappings on the interface: paramCode goes to code and paramValue goes to name.
    economyVo.setCode(sysParamModel.getParamCode());
    economyVo.setName(sysParamModel.getParamValue());
    // id has no explicit mapping, but it is copied because the property name is the same on both
    // sides.
    economyVo.setId(sysParamModel.getId());

    return economyVo;
  }

  @Override
  public List<EconomyVo> sysParamModel2EconomyVo(List<SysParamModel> sysParamModelList) {
    if (sysParamModelList == null) {
      return null;
    }

    List<EconomyVo> list = new ArrayList<EconomyVo>(sysParamModelList.size());
    for (SysParamModel sysParamModel : sysParamModelList) {
      list.add(sysParamModel2EconomyVo(sysParamModel));
    }

    return list;
  }
}

/*
 * Declares MapStruct conversions from area, industry and system-parameter models to view objects.
 * Each conversion comes as a single-object method and a List overload. With componentModel spring,
 * an implementing class can be injected wherever CommonConverter is needed.
 */
package cn.belrilia.wqyy.converter;

import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.wqyy.model.vo.sys.AreaVo;
import cn.belrilia.wqyy.model.vo.sys.EconomyVo;
import cn.belrilia.wqyy.model.vo.sys.IndustryDetailVo;
import cn.belrilia.wqyy.model.vo.sys.IndustryVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface CommonConverter {
  AreaVo areaModel2AreaVo(AreaModel areaModel);

  /**
   * Each list overload maps element by element using the single-object method of the same name.
   */
  List<AreaVo> areaModel2AreaVo(List<AreaModel> areaModelList);

  IndustryDetailVo industryModel2IndustryDetailVo(IndustryModel industryModel);

  List<IndustryDetailVo> industryModel2IndustryDetailVo(List<IndustryModel> industryModelList);

  IndustryVo industryModel2IndustryVo(IndustryModel industryModel);

  List<IndustryVo> industryModel2IndustryVo(List<IndustryModel> industryModelList);

  /**
   * Only the parameter mapping renames properties: paramCode becomes code and paramValue becomes
   * name. Properties with matching names, such as id, are still copied implicitly.
   */
  @Mappings({
          @Mapping(source = "paramCode", target = "code"),
          @Mapping(source = "paramValue", target = "name"),
  })
  EconomyVo sysParamModel2EconomyVo(SysParamModel sysParamModel);

  List<EconomyVo> sysParamModel2EconomyVo(List<SysParamModel> sysParamModelList);
}

package cn.belrilia.wqyy.service.wqyy.impl;

import cn.belrilia.wqyy.dao.wqyy.WqyyZdCheckTypeMapper;
import cn.belrilia.wqyy.entity.wqyy.WqyyZdCheckType;
import cn.belrilia.wqyy.service.wqyy.IWqyyZdCheckTypeService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * WqyyZdCheckType 服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
@Transactional(readOnly = true)
public class WqyyZdCheckTypeServiceImpl extends ServiceImpl<WqyyZdCheckTypeMapper, WqyyZdCheckType> implements IWqyyZdCheckTypeService {

}

package cn.belrilia.wqyy.controller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 控制器基类
 */
public abstract class ControllerSupport {

    /**
     * 日志，以子类命名
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());
}

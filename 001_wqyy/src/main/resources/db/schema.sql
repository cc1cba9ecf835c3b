-- wqyy schema (MariaDB). Every statement is idempotent: it runs at each start.

-- ---------------------------------------------------------------- reference tables
CREATE TABLE IF NOT EXISTS `sys_area` (
    `id` BIGINT NOT NULL,
    `parent_id` BIGINT NOT NULL DEFAULT 0,
    `name` VARCHAR(64) NOT NULL,
    `level` TINYINT NOT NULL COMMENT '1 省 2 市 3 区县 4 街道',
    `province_id` BIGINT,
    `city_id` BIGINT,
    `area_id` BIGINT,
    `street_id` BIGINT,
    `sort` INT DEFAULT 0,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`),
    KEY `idx_sys_area_parent` (`parent_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_industry` (
    `id` BIGINT NOT NULL,
    `pid` BIGINT NOT NULL DEFAULT 0,
    `code` VARCHAR(32),
    `pcode` VARCHAR(32),
    `name` VARCHAR(128) NOT NULL,
    `level` INT,
    `is_leaf` TINYINT(1) DEFAULT 0,
    `industry_code1` VARCHAR(32),
    `industry_code2` VARCHAR(32),
    `industry_code3` VARCHAR(32),
    `industry_code4` VARCHAR(32),
    `industry_name1` VARCHAR(128),
    `industry_name2` VARCHAR(128),
    `industry_name3` VARCHAR(128),
    `industry_name4` VARCHAR(128),
    `harm_level` INT,
    `industry_type` INT,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`),
    KEY `idx_sys_industry_pid` (`pid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_economy` (
    `id` BIGINT NOT NULL,
    `code` VARCHAR(32),
    `name` VARCHAR(128) NOT NULL,
    `sort` INT DEFAULT 0,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- companies and accounts
CREATE TABLE IF NOT EXISTS `company` (
    `id` BIGINT NOT NULL,
    `name` VARCHAR(255) NOT NULL,
    `unified_social_cc` VARCHAR(32),
    `address` VARCHAR(255),
    `province_id` BIGINT,
    `city_id` BIGINT,
    `area_id` BIGINT,
    `street_id` BIGINT,
    `occ_manager_name` VARCHAR(64),
    `occ_manager_tel` VARCHAR(32),
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (`id`),
    KEY `idx_company_uscc` (`unified_social_cc`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_user` (
    `id` BIGINT NOT NULL,
    `cid` BIGINT,
    `username` VARCHAR(255) COMMENT '加密存储',
    `name` VARCHAR(64),
    `password` VARCHAR(64),
    `salt` VARCHAR(32),
    `is_manager` TINYINT(1) NOT NULL DEFAULT 0 COMMENT '企业负责人账号',
    `is_forbidden` TINYINT(1) NOT NULL DEFAULT 0,
    `zlb_user_id` VARCHAR(64),
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `update_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (`id`),
    KEY `idx_sys_user_cid` (`cid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 浙里办 accounts known to the sign-in stand-in
CREATE TABLE IF NOT EXISTS `zlb_user_info` (
    `zlb_user_id` VARCHAR(64) NOT NULL,
    `user_type` VARCHAR(16) NOT NULL COMMENT '法人或个人',
    `legal_person_name` VARCHAR(255),
    `unified_social_id` VARCHAR(32),
    PRIMARY KEY (`zlb_user_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- tickets the 浙里办 sign-in issued, each for one account
CREATE TABLE IF NOT EXISTS `zlb_ticket` (
    `ticket` VARCHAR(64) NOT NULL,
    `zlb_user_id` VARCHAR(64) NOT NULL,
    PRIMARY KEY (`ticket`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- remote services' tables
CREATE TABLE IF NOT EXISTS `sys_file` (
    `id` BIGINT NOT NULL,
    `cid` BIGINT,
    `resource` INT,
    `file_name` VARCHAR(255),
    `file_size` VARCHAR(32),
    `file_ext` VARCHAR(32),
    `file_hash` VARCHAR(64),
    `creator_ip` VARCHAR(64),
    `oss_url` VARCHAR(512),
    `create_by` BIGINT,
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `update_by` BIGINT,
    `update_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`),
    KEY `idx_sys_file_hash` (`file_hash`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_log` (
    `id` BIGINT NOT NULL,
    `type` TINYINT,
    `title` VARCHAR(255),
    `log_source` TINYINT,
    `username` VARCHAR(255),
    `fullname` VARCHAR(255),
    `cid` BIGINT,
    `province_id` BIGINT,
    `city_id` BIGINT,
    `area_id` BIGINT,
    `street_id` BIGINT,
    `remote_ip` VARCHAR(64),
    `user_agent` VARCHAR(512),
    `request_uri` VARCHAR(255),
    `request_method` VARCHAR(16),
    `params` TEXT,
    `create_by` BIGINT,
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- messages handed to the SMS gateway stand-in
CREATE TABLE IF NOT EXISTS `sms_message` (
    `id` BIGINT NOT NULL AUTO_INCREMENT,
    `phone` VARCHAR(32),
    `content` VARCHAR(1024),
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- third organisations
CREATE TABLE IF NOT EXISTS `third_organization` (
    `id` BIGINT NOT NULL,
    `name` VARCHAR(255),
    `credit_code` VARCHAR(32),
    `province_id` BIGINT,
    `province_name` VARCHAR(64),
    `city_id` BIGINT,
    `area_id` BIGINT,
    `area_name` VARCHAR(64),
    `address` VARCHAR(255),
    `can_out_check` TINYINT(1) DEFAULT 0,
    `supervision_unit` BIGINT COMMENT '监管单位（区域id）',
    `org_types` VARCHAR(64) COMMENT '机构类型，逗号分隔，含 2 的为受监管的体检机构',
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    `update_by` BIGINT,
    `update_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `third_org_info_dic` (
    `id` BIGINT NOT NULL,
    `name` VARCHAR(255),
    `type` INT,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `third_org_info` (
    `id` BIGINT NOT NULL,
    `org_id` BIGINT,
    `info_dic_id` BIGINT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- wqyy
CREATE TABLE IF NOT EXISTS `wqyy_zd_check_type` (
    `id` BIGINT NOT NULL,
    `check_type` INT NOT NULL,
    `check_type_name` VARCHAR(64) NOT NULL,
    `sort` INT DEFAULT 0,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wqyy_activation` (
    `id` BIGINT NOT NULL,
    `organization_id` BIGINT,
    `login_date` DATE,
    `is_login` TINYINT(1),
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `update_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wqyy_appointment` (
    `id` BIGINT NOT NULL,
    `type` INT,
    `status` INT,
    `cid` BIGINT,
    `unified_social_cc` VARCHAR(255),
    `company_name` VARCHAR(255),
    `company_address` VARCHAR(255),
    `contact_name` VARCHAR(255),
    `contact_tel` VARCHAR(255),
    `org_id` BIGINT,
    `org_cantact_area_id` BIGINT,
    `appointment_date` DATETIME,
    `change_date` DATETIME,
    `phy_date` DATETIME,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wqyy_appointment_item` (
    `id` BIGINT NOT NULL,
    `appointment_id` BIGINT,
    `phy_type` INT,
    `total_num` INT,
    `number_of_fc` INT,
    `number_of_hxys` INT,
    `number_of_ben` INT,
    `number_of_wlys` INT,
    `number_of_zs` INT,
    `number_of_other` INT,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wqyy_complaint` (
    `id` BIGINT NOT NULL,
    `complaint_org_id` BIGINT,
    `complaint_cid` BIGINT,
    `complaint_type` INT,
    `complaint_content` VARCHAR(255),
    `status` INT DEFAULT 1,
    `create_by` BIGINT,
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `update_by` BIGINT,
    `update_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wqyy_organization` (
    `id` BIGINT NOT NULL,
    `org_id` BIGINT,
    `uscc` VARCHAR(255),
    `organization_name` VARCHAR(255),
    `area_id` BIGINT,
    `organization_address` VARCHAR(255),
    `is_master` TINYINT(1),
    `organization_master_id` BIGINT,
    `served_enterprises` INT,
    `organization_score` DECIMAL(12,2),
    `opening_time` VARCHAR(255),
    `check_begin_time` VARCHAR(255),
    `check_end_time` VARCHAR(255),
    `blood_begin_time` VARCHAR(255),
    `blood_end_time` VARCHAR(255),
    `apply_in_7_days` TINYINT(1),
    `out_check` TINYINT(1),
    `organization_intro` VARCHAR(255),
    `org_list_img` VARCHAR(255),
    `org_detail_img` VARCHAR(255),
    `forbidden_line_of_people` INT,
    `forbidden_line_of_enterprises` INT,
    `forbidden_line_of_vehicles` INT,
    `audit_status` TINYINT,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    `create_by` VARCHAR(255),
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `updated_by` VARCHAR(255),
    `update_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `operate_commit_time` DATETIME,
    `is_shelves` INT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wqyy_organization_audit` (
    `id` BIGINT NOT NULL,
    `org_id` BIGINT,
    `uscc` VARCHAR(255),
    `organization_name` VARCHAR(255),
    `area_id` BIGINT,
    `organization_address` VARCHAR(255),
    `is_master` TINYINT(1),
    `organization_master_id` BIGINT,
    `served_enterprises` INT,
    `organization_score` DECIMAL(12,2),
    `opening_time` VARCHAR(255),
    `check_begin_time` VARCHAR(255),
    `check_end_time` VARCHAR(255),
    `blood_begin_time` VARCHAR(255),
    `blood_end_time` VARCHAR(255),
    `apply_in_7_days` TINYINT(1),
    `out_check` TINYINT(1),
    `organization_intro` VARCHAR(255),
    `org_list_img` VARCHAR(255),
    `org_detail_img` VARCHAR(255),
    `forbidden_line_of_people` INT,
    `forbidden_line_of_enterprises` INT,
    `forbidden_line_of_vehicles` INT,
    `audit_status` TINYINT,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    `create_by` VARCHAR(255),
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `updated_by` VARCHAR(255),
    `update_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `operate_commit_time` DATETIME,
    `is_shelves` INT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wqyy_organization_check_type` (
    `id` BIGINT NOT NULL,
    `organization_id` BIGINT,
    `check_type` INT,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    `create_by` VARCHAR(255),
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `updated_by` VARCHAR(255),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wqyy_organization_contact` (
    `id` BIGINT NOT NULL,
    `organization_id` BIGINT,
    `contact_id` BIGINT,
    `contact` VARCHAR(255),
    `phone` VARCHAR(255),
    `area_id` BIGINT,
    `is_master` TINYINT(1),
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    `create_by` VARCHAR(255),
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `updated_by` VARCHAR(255),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wqyy_reservation_log` (
    `id` BIGINT NOT NULL,
    `appointment_id` BIGINT,
    `status` INT,
    `create_by` BIGINT,
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `update_by` BIGINT,
    `update_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wqyy_schedule` (
    `id` BIGINT NOT NULL,
    `organization_id` BIGINT,
    `schedule_date` DATETIME,
    `business_status` INT,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wqyy_work_operate_log` (
    `id` BIGINT NOT NULL,
    `work_module` INT,
    `work_id` BIGINT,
    `work_status` INT,
    `reason` VARCHAR(255),
    `operater` VARCHAR(255),
    `create_by` BIGINT,
    `create_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `update_by` BIGINT,
    `update_date` DATETIME DEFAULT CURRENT_TIMESTAMP,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


-- ---------------------------------------------------------------- harm factors
-- harm-factor dictionary, grouped by kind
CREATE TABLE IF NOT EXISTS `sys_harm_factor` (
    `id` BIGINT NOT NULL,
    `name` VARCHAR(128) NOT NULL,
    `group_name` VARCHAR(64) NOT NULL,
    `sort` INT DEFAULT 0,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- a company's harm factors
CREATE TABLE IF NOT EXISTS `company_harm_factor` (
    `id` BIGINT NOT NULL,
    `cid` BIGINT NOT NULL,
    `harm_id` BIGINT NOT NULL,
    `is_valid` TINYINT(1) NOT NULL DEFAULT 1,
    PRIMARY KEY (`id`),
    KEY `idx_company_harm_factor_cid` (`cid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

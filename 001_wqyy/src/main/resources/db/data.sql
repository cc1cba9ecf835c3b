-- wqyy reference and demo data. Every statement is idempotent: it runs at each start.

-- ---------------------------------------------------------------- areas: 浙江省 down to streets
INSERT IGNORE INTO sys_area (id, parent_id, name, level, province_id, city_id, area_id, street_id, sort) VALUES
(330000000000, 0, '浙江省', 1, 330000000000, NULL, NULL, NULL, 1),
(330100000000, 330000000000, '杭州市', 2, 330000000000, 330100000000, NULL, NULL, 1),
(330200000000, 330000000000, '宁波市', 2, 330000000000, 330200000000, NULL, NULL, 2),
(330102000000, 330100000000, '上城区', 3, 330000000000, 330100000000, 330102000000, NULL, 1),
(330106000000, 330100000000, '西湖区', 3, 330000000000, 330100000000, 330106000000, NULL, 2),
(330203000000, 330200000000, '海曙区', 3, 330000000000, 330200000000, 330203000000, NULL, 1),
(330212000000, 330200000000, '鄞州区', 3, 330000000000, 330200000000, 330212000000, NULL, 2),
(330102001000, 330102000000, '湖滨街道', 4, 330000000000, 330100000000, 330102000000, 330102001000, 1),
(330102002000, 330102000000, '小营街道', 4, 330000000000, 330100000000, 330102000000, 330102002000, 2),
(330106001000, 330106000000, '北山街道', 4, 330000000000, 330100000000, 330106000000, 330106001000, 1),
(330106002000, 330106000000, '西溪街道', 4, 330000000000, 330100000000, 330106000000, 330106002000, 2),
(330203001000, 330203000000, '南门街道', 4, 330000000000, 330200000000, 330203000000, 330203001000, 1),
(330212001000, 330212000000, '梅墟街道', 4, 330000000000, 330200000000, 330212000000, 330212001000, 1);

-- ---------------------------------------------------------------- examination-type dictionary
INSERT IGNORE INTO wqyy_zd_check_type (id, check_type, check_type_name, sort) VALUES
(1, 1, '上岗前职业健康检查', 1),
(2, 2, '在岗期间职业健康检查', 2),
(3, 3, '离岗时职业健康检查', 3),
(4, 4, '离岗后健康检查', 4),
(5, 5, '应急健康检查', 5);

-- ---------------------------------------------------------------- demo company and its manager
-- manager login: username wqyyadmin (or the company id 1001), password Wqyy@123456
INSERT IGNORE INTO company (id, name, unified_social_cc, address, province_id, city_id, area_id, street_id,
    occ_manager_name, occ_manager_tel) VALUES
(1001, '杭州示例科技有限公司', '91330106MA2DEMO001', '杭州市西湖区西溪路1号', 330000000000, 330100000000, 330106000000, 330106002000,
    '张经理', '13800000001');
INSERT IGNORE INTO sys_user (id, cid, username, name, password, salt, is_manager, is_forbidden) VALUES
(2001, 1001, 'CSL857CNpRwssbf5Sw2PAQ==', '张经理', '5f8bb2eb90d6057ec7f075b4c2453eb57021bfcd', '7a3c9e1f5b2d4a68', 1, 0);

-- ---------------------------------------------------------------- demo organisation and 浙里办 accounts
-- demo organisation (third-party organisation 300001, shelved and published as 300011) with its contacts
INSERT IGNORE INTO third_organization (id, name, credit_code, province_id, province_name, city_id, area_id, area_name,
    address, can_out_check, supervision_unit, org_types) VALUES
(300001, '杭州示例职业健康体检中心', '91330106MA2ORG0001', 330000000000, '浙江省', 330100000000, 330106000000, '西湖区',
    '杭州市西湖区文三路100号', 1, 330106000000, '2');
INSERT IGNORE INTO wqyy_organization (id, org_id, uscc, organization_name, area_id, organization_address, is_master,
    served_enterprises, organization_score, opening_time, check_begin_time, check_end_time, blood_begin_time, blood_end_time,
    apply_in_7_days, out_check, organization_intro, forbidden_line_of_people, forbidden_line_of_enterprises,
    forbidden_line_of_vehicles, audit_status, create_by, updated_by, is_shelves) VALUES
(300011, 300001, '91330106MA2ORG0001', '杭州示例职业健康体检中心', 330106000000, '杭州市西湖区文三路100号', 1,
    0, 5.00, '1,2,3,4,5', '08:00', '11:30', '07:30', '10:00',
    1, 1, '示例体检机构', 200, 200, 200, 4, '1', '1', 1);
INSERT IGNORE INTO wqyy_organization_audit (id, org_id, uscc, organization_name, area_id, organization_address, is_master,
    served_enterprises, organization_score, opening_time, check_begin_time, check_end_time, blood_begin_time, blood_end_time,
    apply_in_7_days, out_check, forbidden_line_of_people, forbidden_line_of_enterprises,
    forbidden_line_of_vehicles, audit_status, create_by, updated_by, is_shelves) VALUES
(300011, 300001, '91330106MA2ORG0001', '杭州示例职业健康体检中心', 330106000000, '杭州市西湖区文三路100号', 1,
    0, 5.00, '1,2,3,4,5', '08:00', '11:30', '07:30', '10:00',
    1, 1, 200, 200, 200, 4, '1', '1', 1);
INSERT IGNORE INTO wqyy_organization_check_type (id, organization_id, check_type, create_by, updated_by) VALUES
(300021, 300011, 1, '1', '1'),
(300022, 300011, 2, '1', '1'),
(300023, 300011, 3, '1', '1');
-- the master contact's area is the organisation's own; the other contact serves 上城区
INSERT IGNORE INTO wqyy_organization_contact (id, organization_id, contact_id, contact, phone, area_id, is_master,
    create_by, updated_by) VALUES
(300031, 300011, 300031, '李主任', '13800000011', 330106000000, 1, '1', '1'),
(300032, 300011, 300032, '王医生', '13800000012', 330102000000, 0, '1', '1');

-- 浙里办 accounts: the demo company's legal person, and one personal account
INSERT IGNORE INTO zlb_user_info (zlb_user_id, user_type, legal_person_name, unified_social_id) VALUES
('zlb300001', 'LEGAL_PERSON', '杭州示例科技有限公司', '91330106MA2DEMO001'),
('zlb300002', 'PERSONAL', NULL, NULL);
INSERT IGNORE INTO zlb_ticket (ticket, zlb_user_id) VALUES ('ticket300001', 'zlb300001'), ('ticket300002', 'zlb300002');

-- ---------------------------------------------------------------- industries and economy types
-- industries (国民经济行业分类): a small tree under pid 2478, levels 1 (门类) to 4 (小类)
INSERT IGNORE INTO sys_industry (id, pid, code, pcode, name, level, is_leaf, industry_code1, industry_code2, industry_code3,
    industry_code4, industry_name1, industry_name2, industry_name3, industry_name4) VALUES
(2479, 2478, 'B', NULL, '采矿业', 1, 0, 'B', NULL, NULL, NULL, '采矿业', NULL, NULL, NULL),
(2480, 2479, '06', 'B', '煤炭开采和洗选业', 2, 0, 'B', '06', NULL, NULL, '采矿业', '煤炭开采和洗选业', NULL, NULL),
(2481, 2480, '061', '06', '烟煤和无烟煤开采洗选', 3, 0, 'B', '06', '061', NULL, '采矿业', '煤炭开采和洗选业', '烟煤和无烟煤开采洗选', NULL),
(2482, 2481, '0610', '061', '烟煤和无烟煤开采洗选', 4, 1, 'B', '06', '061', '0610', '采矿业', '煤炭开采和洗选业', '烟煤和无烟煤开采洗选', '烟煤和无烟煤开采洗选'),
(2483, 2478, 'C', NULL, '制造业', 1, 0, 'C', NULL, NULL, NULL, '制造业', NULL, NULL, NULL),
(2484, 2483, '13', 'C', '农副食品加工业', 2, 0, 'C', '13', NULL, NULL, '制造业', '农副食品加工业', NULL, NULL),
(2485, 2484, '131', '13', '谷物磨制', 3, 0, 'C', '13', '131', NULL, '制造业', '农副食品加工业', '谷物磨制', NULL),
(2486, 2485, '1311', '131', '稻谷加工', 4, 1, 'C', '13', '131', '1311', '制造业', '农副食品加工业', '谷物磨制', '稻谷加工'),
(2487, 2485, '1312', '131', '小麦加工', 4, 1, 'C', '13', '131', '1312', '制造业', '农副食品加工业', '谷物磨制', '小麦加工'),
(2488, 2483, '17', 'C', '纺织业', 2, 0, 'C', '17', NULL, NULL, '制造业', '纺织业', NULL, NULL),
(2489, 2488, '171', '17', '棉纺织及印染精加工', 3, 0, 'C', '17', '171', NULL, '制造业', '纺织业', '棉纺织及印染精加工', NULL),
(2490, 2489, '1711', '171', '棉纺纱加工', 4, 1, 'C', '17', '171', '1711', '制造业', '纺织业', '棉纺织及印染精加工', '棉纺纱加工'),
(2491, 2489, '1713', '171', '棉印染精加工', 4, 1, 'C', '17', '171', '1713', '制造业', '纺织业', '棉纺织及印染精加工', '棉印染精加工');

-- economy types (经济类型)
INSERT IGNORE INTO sys_economy (id, code, name, sort) VALUES
(1, '110', '国有全资', 1),
(2, '120', '集体全资', 2),
(3, '130', '股份合作', 3),
(4, '140', '联营', 4),
(5, '150', '有限责任(公司)', 5),
(6, '160', '股份有限(公司)', 6),
(7, '170', '私有', 7),
(8, '190', '其他内资', 8),
(9, '200', '港澳台投资', 9),
(10, '300', '国外投资', 10);

-- ---------------------------------------------------------------- third-organisation dictionary and harm factors
-- third-organisation dictionary items that stand for examination types (see WqyyOrganizationProviderToThird.dicMap)
INSERT IGNORE INTO third_org_info_dic (id, name, type) VALUES
(98356945135650519, '上岗前职业健康检查', 1),
(98356945135650518, '在岗期间职业健康检查', 1),
(98356945135650523, '离岗时职业健康检查', 1),
(98356945135650522, '离岗后健康检查', 1),
(98356945135650520, '应急健康检查', 1);

-- harm-factor dictionary and the demo company's harm factors
INSERT IGNORE INTO sys_harm_factor (id, name, group_name, sort) VALUES
(1, '矽尘', '粉尘', 1),
(2, '煤尘', '粉尘', 2),
(3, '苯', '化学因素', 3),
(4, '甲醛', '化学因素', 4),
(5, '噪声', '物理因素', 5),
(6, '高温', '物理因素', 6),
(7, 'X射线', '放射性因素', 7),
(8, '布鲁氏菌', '生物因素', 8);
INSERT IGNORE INTO company_harm_factor (id, cid, harm_id) VALUES
(1, 1001, 1),
(2, 1001, 3),
(3, 1001, 5),
(4, 1001, 6);

/*
 * Calls the option-list endpoints under /api without a token and checks them against the reference
 * data of the test database. Areas and industries walk a tree by pid. The keyword search is
 * limited to one call in two seconds per client, path and parameters, so the search test runs its
 * calls in a fixed order and sleeps past the window.
 */
package cn.belrilia.wqyy.controller.api;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

import cn.belrilia.wqyy.WqyyTestSupport;

/**
 * The option lists behind /api (no token needed): areas, industries, the level-4 industry search with its
 * request limit, company scales and economy types.
 */
class CommonControllerTest extends WqyyTestSupport {

    @Test
    void areaListGivesTheProvincesOrTheChildrenOfTheArea() throws Exception {
        // Without pid the list is the top level only: it holds 浙江省 but not its city 杭州市.
        mockMvc.perform(get("/api/area/getAreaList"))
                .andExpect(jsonPath("$.result[*].name", hasItem("浙江省")))
                .andExpect(jsonPath("$.result[*].name", not(hasItem("杭州市"))));
        // With a pid the answer is only that area's direct children.
        mockMvc.perform(get("/api/area/getAreaList").param("pid", "330100000000"))
                .andExpect(jsonPath("$.result[*].name", containsInAnyOrder("上城区", "西湖区")));
    }

    @Test
    void industryListGivesTheChildrenOfThePidDefault2478() throws Exception {
        // Without pid the default 2478 applies, whose children are the two top-level sections.
        mockMvc.perform(get("/api/industry/getIndustryList"))
                .andExpect(jsonPath("$.result[*].name", containsInAnyOrder("采矿业", "制造业")));
        // Below pid 2485 the codes are leaves and each carries the name of its level-1 industry.
        mockMvc.perform(get("/api/industry/getIndustryList").param("pid", "2485"))
                .andExpect(jsonPath("$.result[*].code", containsInAnyOrder("1311", "1312")))
                .andExpect(jsonPath("$.result[0].industryName1").value("制造业"))
                .andExpect(jsonPath("$.result[0].isLeaf").value(true));
    }

    @Test
    void searchFindsLevel4IndustriesOnceInTwoSeconds() throws Exception {
        mockMvc.perform(get("/api/industry/search").param("keyword", "棉"))
                .andExpect(jsonPath("$.state").value(200))
                .andExpect(jsonPath("$.result[*].name", containsInAnyOrder("棉纺纱加工", "棉印染精加工")));
        // The same keyword within two seconds is refused with state 400.
        mockMvc.perform(get("/api/industry/search").param("keyword", "棉"))
                .andExpect(jsonPath("$.state").value(400))
                .andExpect(jsonPath("$.message").value("请求过于频繁，请2秒后再试！"));
        // the limit counts one client, path and parameters: other parameters are another count
        mockMvc.perform(get("/api/industry/search").param("keyword", "稻谷"))
                .andExpect(jsonPath("$.result[*].code", containsInAnyOrder("1311")));
        // 2100 ms passes the two-second window with 100 ms to spare, so the third 棉 call counts
        // afresh.
        Thread.sleep(2100);
        mockMvc.perform(get("/api/industry/search").param("keyword", "棉"))
                .andExpect(jsonPath("$.state").value(200));
    }

    @Test
    void scaleAndEconomyLists() throws Exception {
        // Four company scales, large first; ten economy types, led by code 110.
        mockMvc.perform(get("/api/scale/getScaleList")).andExpect(jsonPath("$.result[0].name").value("大型"))
                .andExpect(jsonPath("$.result.length()").value(4));
        mockMvc.perform(get("/api/economy/getEconomyList"))
                .andExpect(jsonPath("$.result[0].code").value("110"))
                .andExpect(jsonPath("$.result[0].name").value("国有全资"))
                .andExpect(jsonPath("$.result.length()").value(10));
    }
}

package cn.belrilia.wqyy;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The application starts against the database and Redis, and the token guards the protected paths.
 */
class ApplicationStartTest extends WqyyTestSupport {

    @Test
    void protectedPathNeedsAToken() throws Exception {
        mockMvc.perform(get("/org/checkTypeList"))
                .andExpect(jsonPath("$.state").value(401));
        mockMvc.perform(get("/org/checkTypeList").header("token", "not-a-token"))
                .andExpect(jsonPath("$.state").value(401));
        mockMvc.perform(get("/org/checkTypeList").header("token", token(DEMO_USER_ID)))
                .andExpect(jsonPath("$.state").value(200));
    }
}

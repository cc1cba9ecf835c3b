/*
 * Drives the file endpoints with the demo user's token and checks both the JSON answers and the
 * sys_file rows they leave. Plain uploads are stored once per content hash. Video uploads are
 * transcoded to HLS, which needs the ffmpeg program on the path, and the files are checked under
 * the storage folder. The list endpoint resolves ids to records, and a direct upload is a post
 * policy followed by the record. One test switches OssClientBean to synchronous mode and restores
 * it in a finally block, because the bean is shared by every test in the context.
 */
package cn.belrilia.wqyy.controller.api;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.wqyy.WqyyTestSupport;
import cn.hutool.crypto.digest.DigestUtil;

import com.jayway.jsonpath.JsonPath;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Uploads into the object-storage folder with their sys_file records, HLS transcoding, file lists and
 * direct uploads (post policy, then the record).
 */
class FileUploadControllerTest extends WqyyTestSupport {

    @Autowired
    private OssClientBean ossClientBean;

    /**
     * Removing any record with the same MD5 first makes each upload count as new instead of a hash
     * hit left by an earlier run.
     */
    private ResultActions upload(String path, String name, byte[] content) throws Exception {
        jdbcTemplate.update("DELETE FROM sys_file WHERE file_hash = ?", DigestUtil.md5Hex(content));
        return mockMvc.perform(multipart(path).file(new MockMultipartFile("file", name, null, content))
                .header("token", token(DEMO_USER_ID)));
    }

    /**
     * Treats the bucket setting as a local directory, so the stored copy can be read from disk.
     */
    private File stored(String ossUrl) {
        return new File(ossClientBean.getBucket(), ossUrl);
    }

    @Test
    void uploadStoresAndRecordsTheFileOnceByContent() throws Exception {
        byte[] content = "a text upload".getBytes(StandardCharsets.UTF_8);
        String body = upload("/api/file/upload", "upload.txt", content)
                .andExpect(jsonPath("$.message").value("文件上传成功！"))
                .andExpect(jsonPath("$.result.fileName").value("upload.txt"))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        Number id = JsonPath.read(body, "$.result.id");
        String ossUrl = JsonPath.read(body, "$.result.ossUrl");
        // The record takes its company and creator from the token's user, and the extension
        // without its dot.
        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT cid, create_by, file_ext FROM sys_file WHERE id = ?", id);
        assertEquals(DEMO_CID, ((Number) row.get("cid")).longValue());
        assertEquals(DEMO_USER_ID, ((Number) row.get("create_by")).longValue());
        assertEquals("txt", row.get("file_ext"));

        // The same bytes under another name bypass upload(), so the record stays and the service
        // answers the existing id and URL.
        mockMvc.perform(multipart("/api/file/upload").file(new MockMultipartFile("file", "again.txt", null, content))
                        .header("token", token(DEMO_USER_ID)))
                .andExpect(jsonPath("$.message").value("上传文件 成功(hash值存在)！"))
                .andExpect(jsonPath("$.result.id").value(id))
                .andExpect(jsonPath("$.result.fullOssurl").value(ossClientBean.getUrl(ossUrl)));
    }

    /**
     * ffmpeg renders a one-second 160x120 test pattern at 10 fps; an exit code other than 0 fails
     * the test before any upload.
     */
    private byte[] video(Path dir) throws Exception {
        Path video = dir.resolve("clip.mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p", video.toString()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        return Files.readAllBytes(video);
    }

    @Test
    void m3u8TranscodesAVideoToHlsAndRefusesAnythingElse(@TempDir Path dir) throws Exception {
        String body = upload("/api/file/upload/m3u8", "clip.mp4", video(dir))
                .andExpect(jsonPath("$.state").value(200))
                .andExpect(jsonPath("$.result.fileExt").value(".m3u8"))
                .andExpect(jsonPath("$.result.ossUrl", endsWith("/index.m3u8")))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        File m3u8 = stored(JsonPath.read(body, "$.result.ossUrl"));
        // The playlist names its first segment index0.ts, which must sit in the same folder.
        assertTrue(Files.readString(m3u8.toPath()).contains("index0.ts"));
        assertTrue(new File(m3u8.getParentFile(), "index0.ts").isFile());

        // Bytes that are no video fail the transcoding despite the .mp4 name, giving state 400 and
        // 转码异常.
        upload("/api/file/upload/m3u8", "text.mp4", "not a video".getBytes(StandardCharsets.UTF_8))
                .andExpect(jsonPath("$.state").value(400))
                .andExpect(jsonPath("$.message").value("转码异常"));
    }

    @Test
    void m3u8KeepsItsFilesLocalWithoutStorageAndLeavesAnotherUploadsTempFile(@TempDir Path dir) throws Exception {
        // another upload of a video of the same name is under way
        Path other = Path.of(System.getProperty("java.io.tmpdir"), "same-name-clip.mp4");
        Files.writeString(other, "another upload");
        // With asynch off the HLS files are expected under the local folder rather than sent on.
        ossClientBean.setAsynch(false);
        try {
            String body = upload("/api/file/upload/m3u8", "same-name-clip.mp4", video(dir))
                    .andExpect(jsonPath("$.state").value(200))
                    .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
            String ossUrl = JsonPath.read(body, "$.result.ossUrl");
            assertTrue(ossUrl.endsWith("/index.m3u8"));
            // The playlist must be found under getLocal(), not the bucket.
            assertTrue(new File(ossClientBean.getLocal(), ossUrl).isFile());
            assertEquals("another upload", Files.readString(other));
        } finally {
            // Restores the shared bean's default and removes the temp file even if an assertion
            // failed.
            ossClientBean.setAsynch(true);
            Files.deleteIfExists(other);
        }
    }

    @Test
    void fileListGivesTheRecordsOfTheIds() throws Exception {
        // Fixed ids are cleared first so the insert cannot clash with rows from an earlier run.
        jdbcTemplate.update("DELETE FROM sys_file WHERE id IN (400501, 400502)");
        jdbcTemplate.update("INSERT INTO sys_file (id, cid, file_name, oss_url) VALUES (400501, 1001, 'a.pdf', 'upload/a.pdf'),"
                + " (400502, 1001, 'b.pdf', 'upload/b.pdf')");
        mockMvc.perform(post("/api/file/getFileList").header("token", token(DEMO_USER_ID)).param("fileIds", "400501,400502"))
                .andExpect(jsonPath("$.result[*].fileName", containsInAnyOrder("a.pdf", "b.pdf")))
                .andExpect(jsonPath("$.result[0].fullOssurl").value(ossClientBean.getUrl("upload/a.pdf")));
        // An empty id list is not an error: state 200 with a message only.
        mockMvc.perform(post("/api/file/getFileList").header("token", token(DEMO_USER_ID)).param("fileIds", ""))
                .andExpect(jsonPath("$.state").value(200))
                .andExpect(jsonPath("$.message").value("文件id为空！"));
        // An id with no record answers state 400.
        mockMvc.perform(post("/api/file/getFileList").header("token", token(DEMO_USER_ID)).param("fileIds", "499998"))
                .andExpect(jsonPath("$.state").value(400))
                .andExpect(jsonPath("$.message").value("没有该id的文件！"));
    }

    @Test
    void directUploadGetsAPostPolicyAndThenItsRecord() throws Exception {
        mockMvc.perform(get("/api/file/postSignature").header("token", token(DEMO_USER_ID)))
                .andExpect(jsonPath("$.dir", startsWith("upload/wqyy/common/")));
        jdbcTemplate.update("DELETE FROM sys_file WHERE file_hash = 'direct-upload'");
        // The record takes its hash from etagMd5, its extension from originalFilename, and its
        // size as text, so "123" reads back as the string "123".
        mockMvc.perform(post("/api/file/add").header("token", token(DEMO_USER_ID)).param("originalFilename", "direct.pdf")
                .param("origSize", "123").param("etagMd5", "direct-upload").param("fileUrl", "upload/wqyy/common/direct.pdf"));
        Map<String, Object> row = jdbcTemplate.queryForMap(
                "SELECT cid, file_name, file_ext, file_size, oss_url FROM sys_file WHERE file_hash = 'direct-upload'");
        assertEquals(DEMO_CID, ((Number) row.get("cid")).longValue());
        assertEquals("pdf", row.get("file_ext"));
        assertEquals("123", row.get("file_size"));
    }
}

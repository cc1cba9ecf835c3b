/*
 * Transcodes a video to HLS by running ffmpeg as a child process, so the program must be found on
 * the PATH. It checks the source, creates the output folder, builds the argument list, drains the
 * merged output into the debug log and waits for the exit code. A non-zero exit code becomes an
 * IOException. The calling thread is blocked for the whole transcode.
 */
package cn.belrilia.wqyy.framework.uploader.m3u8;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * 调用 ffmpeg 程序将视频转码为 HLS（index.m3u8 + ts切片）
 */
@Slf4j
public class FFmpegUtils {

    /**
     * 转码为m3u8
     *
     * @param source     源视频文件
     * @param destFolder 输出目录，生成 index.m3u8 及 index*.ts
     * @param config     转码配置
     */
    public static void transcodeToM3u8(String source, String destFolder, TranscodeConfig config)
            throws IOException, InterruptedException {
        // A missing path or a directory is rejected before any folder is created.
        if (!Files.isRegularFile(Paths.get(source))) {
            throw new IllegalArgumentException("文件不存在：" + source);
        }
        // createDirectories also succeeds when the folder already exists, and the returned path
        // places the segments and the playlist.
        Path dest = Files.createDirectories(Paths.get(destFolder));

        List<String> commands = new ArrayList<>();
        commands.add("ffmpeg");
        // -y lets ffmpeg overwrite an existing playlist and segments without prompting.
        commands.add("-y");
        commands.add("-i");
        commands.add(source);
        commands.add("-c:v");
        commands.add("libx264");
        commands.add("-c:a");
        commands.add("aac");
        commands.add("-f");
        commands.add("hls");
        commands.add("-hls_time");
        // The value is passed to ffmpeg as given, so it must be a number string such as the
        // default "10".
        commands.add(config.getTsSeconds());
        commands.add("-hls_list_size");
        // A list size of 0 keeps every segment in the playlist instead of only the latest ones.
        commands.add("0");
        commands.add("-hls_segment_filename");
        // ffmpeg fills %d with the segment number, giving index0.ts, index1.ts and so on.
        commands.add(dest.resolve("index%d.ts").toString());
        commands.add(dest.resolve("index.m3u8").toString());

        // redirectErrorStream merges stderr, where ffmpeg writes its progress, into the stream
        // read below, so one reader drains both.
        Process process = new ProcessBuilder(commands)
                .directory(new File(destFolder))
                .redirectErrorStream(true)
                .start();
        // 读取输出，避免缓冲区满导致进程阻塞
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                log.debug(line);
            }
        }
        // waitFor is reached only after the output ends, which happens when ffmpeg closes it on
        // exit.
        int code = process.waitFor();
        if (code != 0) {
            throw new IOException("ffmpeg 转码失败，退出码：" + code);
        }
    }
}

/*
 * Receives uploaded files and stores each as a SysFileModel record through the Dubbo
 * ISysFileProvideService. upload writes the multipart body under the local root, returns an
 * existing record when the MD5 already exists, and otherwise may push the file to OSS before
 * adding a record. m3u8 stages a video in the system temp directory, transcodes it with
 * FFmpegUtils into a numbered directory, then uploads or keeps the output and records the
 * index.m3u8 URL. postSignature and add serve direct browser uploads: the client gets a signed
 * policy for a dated directory, uploads the file itself, then calls add with the resulting URL and
 * ETag so a record is saved.
 */
package cn.belrilia.wqyy.controller.api;

import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.digest.MD5;
import cn.hutool.extra.servlet.JakartaServletUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.wqyy.bootstrap.security.service.ShiroUtil;
import cn.belrilia.wqyy.controller.ControllerSupport;
import cn.belrilia.wqyy.framework.uploader.FileMD5;
import cn.belrilia.wqyy.framework.uploader.FileUploadSimple;
import cn.belrilia.wqyy.framework.uploader.UploadFileParameter;
import cn.belrilia.wqyy.framework.uploader.UploadFilePathEnum;
import cn.belrilia.wqyy.framework.uploader.m3u8.FFmpegUtils;
import cn.belrilia.wqyy.framework.uploader.m3u8.TranscodeConfig;

import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/api/file")
@RequiredArgsConstructor
public class FileUploadController extends ControllerSupport {

    /**
     * This field is not final, so Lombok's constructor skips it and Dubbo fills it in as a remote
     * service reference.
     */
    @DubboReference
    private ISysFileProvideService sysFileService;

    private final OssClientBean ossClientBean;
    /**
     * Read once when the controller is built; m3u8 stages incoming videos here before transcoding.
     */
    private final Path tempDir = Paths.get(System.getProperty("java.io.tmpdir"));


    /**
     * 上传附件
     */
    @Log(title = "上传附件", type = 26)
    @CrossOrigin(origins = "*")
    @ResponseBody
    @RequestMapping(value = "upload", method = {RequestMethod.POST})
    public ResponseData<SysFileModel> upload(HttpServletRequest request, @RequestPart("file") MultipartFile fileData) throws IOException {

        // Starts as a success with a null result; both exits below fill in the result and the
        // message.
        ResponseData<SysFileModel> data = ResponseData.success(null);
        // The stored name comes from getNumberName plus only the original extension, so the
        // client's file name is never part of the disk path.
        String ossFileName = FileUploadSimple.getNumberName(FileUtil.getSuffix(fileData.getOriginalFilename()));
        //路径：${FILE_PATH}${app}/${模块}/${日期目录}
        String uploadDir = UploadFileParameter.FILE_PATH + FileResourceEnum.WQYY.getCode() + File.separator + UploadFilePathEnum.Common.getPath() + File.separator + FileUploadSimple.getDatePath();
        String realPath = ossClientBean.getLocal() + uploadDir + File.separator + ossFileName;
        // realPath is the disk location under the local root, while ossUrl is the relative key.
        // Backslashes become slashes so a Windows separator still gives a URL path, e.g.
        // "a\b\x.png" becomes "a/b/x.png".
        String ossUrl = (uploadDir + "/" + ossFileName).replace("\\", "/");
        // The file is written before the hash lookup, which is why the duplicate branch has to
        // delete it again.
        cn.belrilia.common.framework.file.FileUtil.writeFromStream(fileData, realPath);

        //获得记录对象
        SysFileModel file = new SysFileModel();
        file.setCid(ShiroUtil.getCid());
        file.setResource(FileResourceEnum.WQYY.getValue());
        file.setFileName(fileData.getOriginalFilename());
        file.setFileSize(String.valueOf(fileData.getSize()));
        file.setFileExt(FileUtil.getSuffix(fileData.getOriginalFilename()));
        // getBytes loads the whole upload into memory to compute the hex MD5 used for the
        // duplicate lookup.
        file.setFileHash(MD5.create().digestHex(fileData.getBytes())); //获取hash值
        file.setCreatorIp(JakartaServletUtil.getClientIP(request));
        file.setOssUrl(ossUrl);
        file.setCreateBy(ShiroUtil.getUserId());
        file.setUpdateBy(file.getCreateBy());
        //判断hash是否存在
        SysFileModel existSysFile = sysFileService.getFileByHash(file.getFileHash());
        // On a hash match no new record is made: the earlier record is returned with its full URL,
        // and the caller gets that record's ossUrl.
        if (existSysFile != null) {
            //已有相同文件，删除本次写入的文件
            FileUtil.del(realPath);
            existSysFile.setFullOssurl(ossClientBean.getUrl(existSysFile.getOssUrl()));
            data.setResult(existSysFile);
            data.setMessage("上传文件 成功(hash值存在)！");
            return data;
        }
        logger.debug("上传文件：fileName:{}, ossUrl:{}", file.getFileName(), ossUrl);
        // In asynch mode the file goes to OSS under uploadDir and the local copy is removed;
        // otherwise the written file stays at realPath.
        if (ossClientBean.isAsynch()) {
            ossClientBean.OSSPutObject(ossFileName, new File(realPath), uploadDir, file.getFileName(), null);
            logger.debug("删除临时文件：{}", realPath);
            FileUtil.del(realPath);
        }
        //生成记录
        file = sysFileService.addSysFile(file, ShiroUtil.getUserId());
        data.setResult(file);
        data.setMessage("文件上传成功！");
        return data;
    }


    /**
     * 视频上传，转码为m3u8
     */
    @PostMapping("upload/m3u8")
    public ResponseData<SysFileModel> m3u8(HttpServletRequest request, @RequestPart(name = "file") MultipartFile video) throws IOException {
        logger.debug("上传视频：title={}, size={}", video.getOriginalFilename(), video.getSize());
        //判断hash是否存在
        SysFileModel existSysFile = sysFileService.getFileByHash(FileMD5.getFileMD5(video.getBytes()));
        // The early return happens only when the matching record's extension is not "mp4"; a match
        // stored as mp4 is transcoded again.
        if (existSysFile != null && !"mp4".equalsIgnoreCase(existSysFile.getFileExt())) {
            return ResponseData.success("上传文件 成功(hash值存在)！", existSysFile);
        }
        String title = video.getOriginalFilename();
        String uploadDir = "upload/" + FileResourceEnum.WQYY.getValue() + "/m3u8";
        String today = DateTimeFormatter.ofPattern("yyyyMMdd").format(LocalDate.now());
        String numberFile = FileUploadSimple.getNumberFile();
        // Output goes to upload/<resource>/m3u8/<yyyyMMdd>/<number>, resolved under the local root
        // for writing and kept relative for URLs.
        Path relativePath = Paths.get(uploadDir, today, numberFile);
        Path realPath = Paths.get(ossClientBean.getLocal(), relativePath.toString());
        //只取文件名部分，避免客户端文件名中的路径跳出临时目录；前加编号，同名文件的上传各用各的临时文件
        Path tempFile = tempDir.resolve(numberFile + "_" + Paths.get(title).getFileName().toString());
        // Any failure past this point returns "上传失败！", and the finally block removes the staged
        // video on every exit, including the transcode-failure return.
        try {
            video.transferTo(tempFile);
            // createDirectories returns the directory it made, and that path replaces realPath.
            realPath = Files.createDirectories(realPath);
            //转码
            logger.info("开始转码");
            try {
                FFmpegUtils.transcodeToM3u8(tempFile.toString(), realPath.toString(), new TranscodeConfig());
            } catch (Exception e) {
                logger.error("转码异常：{}", e.getMessage());
                return ResponseData.fail("转码异常");
            }
            logger.info("完成转码");
            //上传到oss
            String m3u8_ossUrl = null;
            String ossUrl = null;
            // listFiles gives null when the path cannot be listed, and then no URL is collected.
            File[] files = realPath.toFile().listFiles();
            if (files != null) {
                for (File file : files) {
                    if (ossClientBean.isAsynch()) {
                        ossUrl = ossClientBean.OSSPutObject(file.getName(), file, relativePath.toString().replace("\\", "/"), String.join(".", title, file.getName()), null);
                    } else {
                        //不转存时文件留在本地目录
                        ossUrl = relativePath.resolve(file.getName()).toString().replace("\\", "/");
                    }
                    // Only the index.m3u8 URL is kept. If that file is missing or its URL is
                    // empty, the record is saved with a null ossUrl.
                    if (file.getName().equals("index.m3u8") && !StringUtils.isEmpty(ossUrl)) {
                        m3u8_ossUrl = ossUrl;
                    }
                }
            }
            if (ossClientBean.isAsynch()) {
                logger.debug("完成上传oss，删除临时文件：{}", realPath);
                // After the upload the whole transcoded directory is deleted; in local mode it
                // stays as the served copy.
                FileUtil.del(realPath);
            }
            //生成记录
            SysFileModel file = new SysFileModel();
            file.setResource(FileResourceEnum.WQYY.getValue());
            file.setFileName(title);
            file.setFileSize("" + video.getSize());
            file.setFileExt(".m3u8");
            // The hash is computed again with hutool MD5 over the full video bytes.
            file.setFileHash(MD5.create().digestHex(video.getBytes()));
            file.setCreatorIp(JakartaServletUtil.getClientIP(request));
            file.setOssUrl(m3u8_ossUrl);
            file = sysFileService.addSysFile(file, ShiroUtil.getUserId());
            return ResponseData.success(file);
        } catch (Exception e) {
            logger.error("e: ", e);
            return ResponseData.fail("上传失败！");
        } finally {
            Files.deleteIfExists(tempFile);
        }
    }


    /** 根据文件ids获取文件对象集合 */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "getFileList", method = RequestMethod.POST)
    public ResponseData<List<SysFileModel>> getFileList(String fileIds) {
        logger.debug("【系统附件】-通过文件id获取文件对象集合, fileIds={}", fileIds);
        ResponseData<List<SysFileModel>> data = ResponseData.success(null);

        // Empty ids return a success state with a null result; only a lookup that finds nothing
        // sets the fail state. fileIds is passed unchanged to getListByIds.
        if (StringUtils.isEmpty(fileIds)) {
            data.setMessage("文件id为空！");
            return data;
        }
        List<SysFileModel> list = sysFileService.getListByIds(fileIds);
        if (list != null && !list.isEmpty()) {
            data.setResult(list);
            data.setMessage("通过id获取文件对象 成功！");
        } else {
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }
        return data;
    }


    @CrossOrigin(origins = "*")
    @ResponseBody
    @RequestMapping(value = "postSignature", method = {RequestMethod.GET})
    public Map<String, String> postSignature() throws Exception {

        logger.debug("服务器签名直传oss");
        // Slashes are used instead of File.separator because this is an OSS key prefix, and the
        // trailing slash marks it as a directory.
        String uploadDir = "upload/" + FileResourceEnum.WQYY.getCode() + "/" + UploadFilePathEnum.Common.getPath() + "/" + FileUploadSimple.getDatePath() + "/";
        return ossClientBean.getPostSignature(uploadDir);
    }

    /**
     * 直传oss后保存sysFile
     */
    @Log(title = "直传oss后保存sysFile", type = 26)
    @ResponseBody
    @RequestMapping(value = "add", method = RequestMethod.POST)
    public ResponseData<SysFileModel> add(String originalFilename, String origSize, String etagMd5, String fileUrl, String description, HttpServletRequest req) throws Exception {
        // Built with the no-arg constructor rather than ResponseData.success, so state and message
        // are whatever that constructor sets.
        ResponseData<SysFileModel> data = new ResponseData();
        //获得记录对象
        SysFileModel file = new SysFileModel();
        file.setCid(ShiroUtil.getCid());
        file.setResource(FileResourceEnum.WQYY.getValue());
        file.setFileName(originalFilename);
        file.setFileSize(origSize);
        file.setFileExt(FileUtil.getSuffix(originalFilename));
        // The client's etagMd5 is stored as the hash unchanged, and unlike upload no duplicate
        // lookup runs before the record is added.
        file.setFileHash(etagMd5); //获取hash值
        file.setCreatorIp(JakartaServletUtil.getClientIP(req));
        file.setOssUrl(fileUrl);
        file.setCreateBy(ShiroUtil.getUserId());
        file.setUpdateBy(file.getCreateBy());
        //生成记录
        file = sysFileService.addSysFile(file, ShiroUtil.getUserId());

        data.setResult(file);

        return data;
    }

}

/*
 * Creates local files under ./files and downloads remote files into them. Each entry point builds
 * a path and goes through createFile(File), which makes missing parent folders and calls the
 * retrying createFile(File, int). When a name is taken, renameFile swaps in a nanosecond-clock
 * name in the same folder, so callers must use the returned File and not the path they asked for.
 */
package uml.tech.bigdata.datafileexchange.util;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

import uml.tech.bigdata.datafileexchange.config.BizException;
import uml.tech.bigdata.datafileexchange.config.BizExceptionEnum;

/**
 * 文件创建与下载
 */
public class FileUtil {

	/**
	 * 创建excel文件，以当天日期
	 */
	public static File createExcelFile(){
		return createNewFile(".xlsx");
	}

	public static File createExcelFile(String path,String name){
		return createNewFile(path, name);
	}


	/**
	 * 下载网络文件
	 */
	public static File createFile(String fileUrl){
		// Null, empty or whitespace-only URLs give null instead of an exception.
		if(!StringUtils.hasText(fileUrl)){
			return null;
		}
		String ext=getExt(fileUrl);

		// Downloads go to ./files/<yyyyMMdd>/, not under ./files/invalid/ like
		// createNewFile(String).
		String localPath = "./files/"+generateFileName(ext);
		return downloadNet(fileUrl, localPath);
	}

	/**
	 * 获取文件扩展名
	 * @param fileUrl 文件路径
	 * @return 扩展名
	 */
	@NotNull
	private static String getExt(String fileUrl) {
		// Takes everything from the last dot of the path, query left out and dot included:
		// "a/b.xlsx?v=1" gives ".xlsx". With no dot after the last "/", the result is an empty string.
		String path=StrUtil.subBefore(fileUrl, "?", false);
		int beginIndex= path.lastIndexOf(".");
		String ext="";
		if(beginIndex> path.lastIndexOf("/")){
			ext=path.substring(beginIndex);
		}
		return ext;
	}

	/**
	 * 创建文件，文件存放在./files/invalid目录下
	 */
	public static File createNewFile(String ext){
		if(ext==null){
			ext="";
		}
		String localPath = "./files/invalid/"+generateFileName(ext);
		File file=new File(localPath);

		return createFile(file);
	}

	/**
	 * generatePath("reports", "a.xlsx") and generatePath("reports/", "a.xlsx") both give
	 * "./files/reports/a.xlsx"; directory must not be null.
	 */
	public static String generatePath(String directory,String name){
		if(!directory.endsWith("/")){
			directory=directory+"/";
		}
		return "./files/"+directory+name;
	}


	public static synchronized File createNewFile(String directory, String name) {
		File file=new File(generatePath(directory, name));
		// Deleting first keeps the caller's fixed name; otherwise the retry loop would find it
		// taken and switch to a nanosecond name.
		if(file.exists()){
			file.delete();
		}
		return createFile(file);
	}

	private static String generateFileName(String ext) {
		return DateUtil.format(DateUtil.date(), "yyyyMMdd")+"/"+System.currentTimeMillis()+ext;
	}

	/**
	 * 重名时采取就近重命名（同一目录，以纳秒时间命名）
	 */
	private static File createFile(File file) {
		if(file==null){
			return null;
		}
		// 目录不存在
		if(!file.getParentFile().exists()){
			file.getParentFile().mkdirs();
		}
		file=createFile(file, 3);

		return file;
	}

	/**
	 * With retry 3, at most four tries run (retryTimes 0 to 3) before FILE_CREATE_ERROR is thrown.
	 * A taken name or an IOException renames the file. A false from createNewFile does not rename,
	 * but the next pass finds the file there and renames it then. Being static synchronized,
	 * creations through this method run one at a time in this JVM.
	 */
	@NotNull
	private  synchronized static File createFile(File file, int retry) {
		boolean created = false;
		int retryTimes = 0;

		// 失败后重试
		while (!created){
			if (retryTimes > retry) {
				throw new BizException(BizExceptionEnum.FILE_CREATE_ERROR);
			}
			try {
				if (file.exists()) {
					file=renameFile(file);
				} else {
					created = file.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
				file=renameFile(file);
			}
			retryTimes++;
		}
		return file;
	}

	/**
	 * 重命文件
	 */
	@NotNull
	private static File renameFile(File file) {
		// Keeps the extension and the folder. The name is the nanosecond clock, so a name taken
		// within the same millisecond still gets a new one.
		file = new File(file.getParentFile().getAbsolutePath(), System.nanoTime()+getExt(file.getAbsolutePath()));
		return file;
	}

	private static File downloadNet(String fileUrl, String localPath) {
		// 下载网络文件
		int byteRead;
		FileOutputStream fs=null;
		URLConnection conn=null;
		InputStream inStream=null;
		File file=new File(localPath);

		try {
			// Opening the connection before making the local file means a bad URL or an
			// unreachable host fails with FILE_DOWNLOAD_ERROR and leaves no empty file behind.
			URL url = new URL(fileUrl);
			conn = url.openConnection();
			inStream = conn.getInputStream();


			// 1.确认存放路径。
			// 2、下载过程中，不再重命名
			file=createFile(file);

			fs = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			while ((byteRead = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new BizException(BizExceptionEnum.FILE_DOWNLOAD_ERROR);
		}finally {
			// Close errors are only printed, so they never replace the returned file or the
			// exception thrown above.
			try {
				if(fs!=null){
					fs.flush();
					fs.close();
				}
				if(inStream!=null){
					inStream.close();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		return file;
	}
}

package com.RalnoLix.HealthyDoc.HealthyFiles;

/**
 *   上传检测图片返回数据
 */
public class UploadingTestImage {
	/**
	 *上传出去图片的唯一标示  etag 
	 */
	public String  etag;
	/** 上传出去图片的字节大小  
	 *
	 */
	public String	 fsize;
	/** 要上传的Key  
	 *
	 */
	public String keyss;
	/** 上传的图片的格式 
	 *
	 */
	public String mime_type;
	/** 得到上传图片的标示 
	 * @return etag 返回上传图片的标示
	 */
	public String getEtag() {
		return etag;
	}
	/** 设置上传图片的标示 
	 * @param etag 设置上传图片的标示
	 */
	public void setEtag(String etag) {
		this.etag = etag;
	}
	/**获取上传图片的字节大小
	 * @return 返回上传图片的字节大小
	 */
	public String getFsize() {
		return fsize;
	}
	/**设置上传图片的大小
	 * @param fsize 设置上传图片的大小
	 */
	public void setFsize(String fsize) {
		this.fsize = fsize;
	}
	/**获取key
	 * @return 返回Key
	 */
	public String getKeyss() {
		return keyss;
	}
	/**
	 * @param keyss 设置key
	 */
	public void setKeyss(String keyss) {
		this.keyss = keyss;
	}
	/**获取上传图片的格式
	 * @return 返回上传图片的格式
	 */
	public String getMime_type() {
		return mime_type;
	}
	/**设置上传图片的格式
	 * @param mime_type 设置上传图片的格式
	 */
	public void setMime_type(String mime_type) {
		this.mime_type = mime_type;
	}
	@Override
	public String toString() {
		// Lists each field twice, once directly and once through its getter, then appends the
		// class, hash code and Object.toString.
		return "UploadingTestImage [etag=" + etag + ", fsize=" + fsize
				+ ", keyss=" + keyss + ", mime_type=" + mime_type
				+ ", getEtag()=" + getEtag() + ", getFsize()=" + getFsize()
				+ ", getKeyss()=" + getKeyss() + ", getMime_type()="
				+ getMime_type() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	/**
	 * Takes the values in the order etag, fsize, keyss, mime_type; all four are Strings, so
	 * swapped arguments compile without error.
	 */
	public UploadingTestImage(String etag, String fsize, String keyss,
			String mime_type) {
		super();
		this.etag = etag;
		this.fsize = fsize;
		this.keyss = keyss;
		this.mime_type = mime_type;
	}
	
}

/*
 * Describes the "ark" configuration tree as annotated public fields. The root section holds the
 * common, log and httpd child sections, and each nested class maps named attributes onto its
 * fields.
 */
package com.duowan.ark.app;

import ryxq.ConfigAttr;
import ryxq.ConfigChild;
import ryxq.ConfigSection;

@ConfigSection(name = "ark")
public class ArkConfig
{
	/**
	 * 通用配置
	 */
	@ConfigChild(name = "common")
	public Common		common;

	/**
	 * 日志配置
	 */
	@ConfigChild(name = "log")
	public Log			log;

	/**
	 * httpd配置
	 */
	@ConfigChild(name = "httpd")
	public Httpd		httpd;
	
	@ConfigSection(name = "httpd")
	public static class Httpd
	{
		/**
		 * The boxed Integer type lets a port stay null when no value is set.
		 */
		@ConfigAttr(name = "file_port")
		public Integer	filePort;
		@ConfigAttr(name = "debug_port")
		public Integer	debugPort;
	}

	@ConfigSection(name = "common")
	public static class Common
	{
		@ConfigAttr(name = "path")
		public String	path;
	}
	@ConfigSection(name = "log")
	public static class Log
	{
		@ConfigAttr(name = "tag")
		public String	tag;
	}
}

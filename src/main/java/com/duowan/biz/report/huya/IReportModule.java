/*
 * Contract for a reporting module that accepts value, event, page, error and test reports, each as
 * a ReportInterface object or an event id.
 */
package com.duowan.biz.report.huya;

public interface IReportModule{
	
	public void value(ReportInterface.ValueReport evt);
	
	public void event(ReportInterface.ReportEvent evt);
	
	public void reportPasEvent(ReportInterface.NormalReportEvent evt);
	
	public void reportError(ReportInterface.ErrorReport evt);
	
	public void reportTestEvent(String eventId);
}

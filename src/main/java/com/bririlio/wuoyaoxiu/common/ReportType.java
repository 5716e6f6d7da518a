package com.bririlio.wuoyaoxiu.common;

/**
 * 
 * ClassName: ReportType <br/>
 * Description: 報表类型 <br/>
 *
 */
public enum ReportType
{
	/**
	 * These constants have no fields. Only their names and declaration order tell them apart.
	 */
	Rpt001,
	Rpt002,
	Rpt003,
	Rpt004,
	Rpt005;
}

package com.bririlio.wuoyaoxiu.common;

/**
 * 
 * ClassName: BillType <br/>
 * Description: 单据类型 <br/>
 *
 */
public enum BillType
{
	/**服务工单*/
	SERMO,
	/**生产任务单*/
	PROD,
	/**请购单*/
	PORequest,
	/**采购订单*/
	POOrder,
	/**服务报价单*/
	SEQuote,
	/**售后派单*/
	SEOrder,
	/**销售出库单*/
	XOUT,
	/**采购入库*/
	WIN,
	/**质量检验入库单*/
	CIN,
	/**质量检验报告单*/
	QTIN,
	/**质量异常报告 */
	QTOUT,
	/**生产领料单*/
	SCOUT,
	/**生产订单*/
	MO,
	/**生产用料清单*/
	PPBOM,
	/**生产汇报*/
	MORpt,
	/**应付款单*/
	APFKD,
	/**应收款单*/
	ARSKD,
	/**即时库存*/
	INVQTY,
	/**最新采购价*/
	PUPRICE,
	/**最新销售价*/
	SAPRICE;
}

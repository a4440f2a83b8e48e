/*
 * Holds the commission-income summary for the report: month totals as strings plus today and
 * yesterday figures in the nested ReportDate. parseReportEntity reads the top-level keys with
 * optString, so missing keys give "", and hands the "today" and "yesterday" objects to
 * ReportDate.parseReportDate. That method returns null for an absent sub-object, so either day can
 * be null while the month fields are set.
 */
package com.mivaro.mobile.microshop.report.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

// 佣金收入报表总entity
public class ReportEntity {
	public static ChangeQuickRedirect changeQuickRedirect;

	private ReportDate today; // 今日数据
	private ReportDate yesterday; // 昨日数据

	private String thisMonthPendingCommission; // 本月待结佣金
	private String ThisMonthSettlementEstimatedIncome; // 本月结算预估收入
	private String thisMonthTransactionEstimatedIncome; // 本月订单交易预估收入
	private String LastMonthSettlementEstimatedIncome; // 上月结算预估收入

	/**
	 * Returns null only for null input or when a patch returns null; otherwise always returns an
	 * entity, even if every key is missing.
	 */
	public static ReportEntity parseReportEntity(JSONObject json) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { json }, null, changeQuickRedirect,
				true, 10850, new Class[] { JSONObject.class }, ReportEntity.class);
		if (result.isSupported) {
			return (ReportEntity) result.result;
		}
		if (json == null) {
			return null;
		}

		ReportEntity entity = new ReportEntity();
		entity.setThisMonthPendingCommission(json
				.optString("thisMonthPendingCommission"));
		// The JSON key starts with a capital T here, while the last-month key below starts
		// lowercase; each must match the response exactly or the field becomes "".
		entity.setThisMonthSettlementEstimatedIncome(json
				.optString("ThisMonthSettlementEstimatedIncome"));
		entity.setThisMonthTransactionEstimatedIncome(json
				.optString("thisMonthTransactionEstimatedIncome"));
		// optJSONObject gives null for a missing or non-object "today", and parseReportDate then
		// returns null, so callers must check getToday before use.
		entity.setToday(ReportDate.parseReportDate(json.optJSONObject("today")));
		entity.setYesterday(ReportDate.parseReportDate(json
				.optJSONObject("yesterday")));

		entity.setLastMonthSettlementEstimatedIncome(json
				.optString("lastMonthSettlementEstimatedIncome"));

		return entity;
	}

	public ReportDate getToday() {
		return today;
	}

	private void setToday(ReportDate today) {
		this.today = today;
	}

	public String getThisMonthPendingCommission() {
		return thisMonthPendingCommission;
	}

	private void setThisMonthPendingCommission(String thisMonthPendingCommission) {
		this.thisMonthPendingCommission = thisMonthPendingCommission;
	}

	public String getThisMonthTransactionEstimatedIncome() {
		return thisMonthTransactionEstimatedIncome;
	}

	public String getThisMonthSettlementEstimatedIncome() {
		return ThisMonthSettlementEstimatedIncome;
	}

	public void setThisMonthSettlementEstimatedIncome(
			String thisMonthSettlementEstimatedIncome) {
		ThisMonthSettlementEstimatedIncome = thisMonthSettlementEstimatedIncome;
	}

	public void setThisMonthTransactionEstimatedIncome(
			String thisMonthTransactionEstimatedIncome) {
		this.thisMonthTransactionEstimatedIncome = thisMonthTransactionEstimatedIncome;
	}

	public String getLastMonthSettlementEstimatedIncome() {
		return LastMonthSettlementEstimatedIncome;
	}

	public void setLastMonthSettlementEstimatedIncome(
			String lastMonthSettlementEstimatedIncome) {
		LastMonthSettlementEstimatedIncome = lastMonthSettlementEstimatedIncome;
	}

	public ReportDate getYesterday() {
		return yesterday;
	}

	private void setYesterday(ReportDate yesterday) {
		this.yesterday = yesterday;
	}

	// 佣金收入报表日统计数据
	public static class ReportDate {
		public static ChangeQuickRedirect changeQuickRedirect;

		private String settlementEstimatedIncome; // 结算预估佣金(本日)
		private String clickNumber; // 点击量
		private String paymentNumber; // 付款量
		private String transactionIncome; // 交易预估收入

		/**
		 * Private but called by the outer class, which Java allows for nested members. Returns
		 * null for null input, and otherwise copies the four counters as raw strings, using "" for
		 * any missing key.
		 */
		private static ReportDate parseReportDate(JSONObject json) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { json }, null,
					changeQuickRedirect, true, 10851,
					new Class[] { JSONObject.class }, ReportDate.class);
			if (result.isSupported) {
				return (ReportDate) result.result;
			}
			if (json == null) {
				return null;
			}

			ReportDate reportDate = new ReportDate();
			reportDate.setSettlementEstimatedIncome(json
					.optString("settlementEstimatedIncome"));
			reportDate.setClickNumber(json.optString("clickNumber"));
			reportDate.setPaymentNumber(json.optString("paymentNumber"));
			reportDate.setTransactionIncome(json.optString("transactionIncome"));

			return reportDate;
		}

		public String getSettlementEstimatedIncome() {
			return settlementEstimatedIncome;
		}

		private void setSettlementEstimatedIncome(
				String settlementEstimatedIncome) {
			this.settlementEstimatedIncome = settlementEstimatedIncome;
		}

		public String getClickNumber() {
			return clickNumber;
		}

		private void setClickNumber(String clickNumber) {
			this.clickNumber = clickNumber;
		}

		public String getPaymentNumber() {
			return paymentNumber;
		}

		private void setPaymentNumber(String paymentNumber) {
			this.paymentNumber = paymentNumber;
		}

		public String getTransactionIncome() {
			return transactionIncome;
		}

		private void setTransactionIncome(String transactionIncome) {
			this.transactionIncome = transactionIncome;
		}

	}
}

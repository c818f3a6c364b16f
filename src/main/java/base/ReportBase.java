package base;

/**
 * The report page base under the name SummaryPage and ReportBuilder extend; the work is in
 * app.base.ReportBase.
 */
public abstract class ReportBase extends app.base.ReportBase {
}

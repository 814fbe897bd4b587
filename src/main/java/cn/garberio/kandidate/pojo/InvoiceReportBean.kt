/*
 * Invoice record with a created_at value; as a data class, equality compares every constructor
 * field.
 */
package cn.garberio.kandidate.pojo

data class InvoiceReportBean(
    var id: Int = 0,
    var user_id: Int = 0,
    var name: String = "",
    var company_code: String = "",
    var price: Float = 0f,
    var content: String = "",
    var status: Int = 0,
    var is_invoice: Int = 0,
    var created_at: Long = 0
) {
}

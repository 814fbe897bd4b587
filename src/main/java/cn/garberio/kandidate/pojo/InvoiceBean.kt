/*
 * Holds one invoice record; equality and hashing use only id, so beans sharing an id count as
 * duplicates in sets and lists.
 */
package cn.garberio.kandidate.pojo

class InvoiceBean (
    var id: Int = 0,
    var user_id: Int = 0,
    var name: String = "",
    var price: Float = 0f,
    var company_code: String = "",
    var content: String = "",
    var status: Int = 0,
    var is_invoice: Int = 0
){
    /**
     * Selection flag; ignored by equals and hashCode.
     */
    var isCheck = false
    override fun equals(other: Any?): Boolean {
        if (other==null){
            return false
        }
        return if (other is InvoiceBean){
            this.id==other.id
        }else{
            false
        }
    }

    override fun hashCode(): Int {
        return id
    }
}

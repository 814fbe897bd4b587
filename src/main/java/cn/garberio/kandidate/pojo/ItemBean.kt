/*
 * Item record; weight defaults to 1 and equality is by reference.
 */
package cn.garberio.kandidate.pojo

class ItemBean(var id: Int = 0, var weight: Int = 1, var text: String ="", var icon: Int = 0){
}

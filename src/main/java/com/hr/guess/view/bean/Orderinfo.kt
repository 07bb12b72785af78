package com.hr.guess.view.bean

/**
 * Every field has a default, so it builds with no arguments; only the shipping fields accept null.
 */
data class Orderinfo(
    val addtime:String="",//创建时间
    val buynum:Int=0,//购买的商品数量
    val freight:Double=0.0,//运费
    val goodsimage:String="",//商品图片
    val goodsname:String="",//商品名称
    val id:Int=0,//订单详情id
    val ordersn:String="",//订单编号
    val payamount:Double=0.0,//订单实付
    val servicecharge:Double=0.0,//服务费
    val shippingcode:String?="",//运单号
    val shippingecode:String?="",//物流公司编码
    val state:Int=0,//订单状态
    val stateStr:String="",//订单状态 字段
    val taxation:Double=0.0,//税费
    val unitPrice:Double=0.0,//商品单价
)

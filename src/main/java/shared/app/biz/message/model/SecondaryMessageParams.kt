package shared.app.biz.message.model

/** Which page of one message category's list to fetch (the first page by default). */
data class SecondaryMessageParams(
    val messageCategory: Int,
    val lastGroupDateTime: Long = 0L,
    val page: Int = 1,
    val pageSize: Int = 20
)

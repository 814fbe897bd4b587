package cn.garberio.kandidate.utils

import cn.garberio.kandidate.pojo.PingNetEntity

/**
 * Runs the system ping against entity.ip; the output goes to entity.resultBuffer and
 * entity.isResult tells whether any reply came back.
 */
object NetUtil {
    @JvmStatic
    fun ping(entity: PingNetEntity): PingNetEntity {
        entity.isResult = try {
            val process = Runtime.getRuntime()
                .exec(arrayOf("ping", "-c", entity.pingCount.toString(), "-W", entity.timeOut.toString(), entity.ip))
            process.inputStream.bufferedReader().useLines { lines -> lines.forEach { entity.resultBuffer.append(it).append('\n') } }
            process.waitFor() == 0
        } catch (e: Exception) {
            entity.resultBuffer.append(e.toString())
            false
        }
        return entity
    }
}

/*
 * Reports storage use as a (used bytes, total bytes) pair, handed to the PollingLiveData base
 * class through compute. readUsage picks one of three paths. When SystemUtil reports external
 * storage mounted, it adds the data partition's StatFs figures to those of removable volumes from
 * getRemovableUsage. Otherwise it reads volumes through reflection on StorageManager, with
 * separate code below API 23 and from 23 on. Exceptions in those two reflective paths are caught,
 * logged and answered with the partial sums, while exceptions in the mounted path propagate out of
 * compute.
 */
package io.renririo.junk.removal.domain.service.impl

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import androidx.core.content.ContextCompat
import io.renririo.junk.removal.common.SystemUtil
import java.io.File
import java.lang.reflect.Method
import java.util.UUID

class StorageUsageProvider(context: Context) : PollingLiveData<Pair<Long, Long>>(context) {


    /**
     * 返回已使用空间和总空间
     */
    @Throws(Exception::class)
    private fun readUsage(): Pair<Long, Long> {
        if (SystemUtil.isExternalStorageMounted()) {

            //SD card mount
            val file = Environment.getDataDirectory()
            val mountPath = file.path
            // StatFs block counts times block size give bytes. For example, 1,000,000 blocks of
            // 4096 bytes with 250,000 free give a total of 4,096,000,000 and 1,024,000,000 free,
            // so used is 3,072,000,000 before removable volumes are added.
            val fs = StatFs(mountPath)
            val sdSize = fs.blockSize.toLong()
            val totle = fs.blockCount * sdSize //数据分区总容量
            val free = fs.freeBlocks.toLong() * sdSize //数据分区剩余大小
            val (first, second) = getRemovableUsage()

            return Pair(
                used(free, totle) + first,
                totle + second)
        }

        val storageManager = ContextCompat.getSystemService(context, StorageManager::class.java)!!

        //判断是否是android 6.0前
        if (Build.VERSION.SDK_INT < 23) {
            var total: Long = 0
            var free: Long = 0
            try {
                // Below API 23, each volume from the hidden getVolumeList contributes its path
                // file's totalSpace and usableSpace, and used is reported as total minus usable.
                val getVolumeList = storageManager.javaClass.getDeclaredMethod("getVolumeList")
                val storageVolumeInfos = getVolumeList.invoke(storageManager) as Array<StorageVolume>?//得到StorageVolume链表


                if (storageVolumeInfos != null) {
                    var getPathFile: Method? = null
                    for (storageVolumeInfo in storageVolumeInfos) {
                        // getPathFile is resolved once from the first volume's class and reused
                        // for every later volume.
                        if (getPathFile == null) {
                            getPathFile = storageVolumeInfo.javaClass.getDeclaredMethod("getPathFile")
                        }
                        val file = getPathFile!!.invoke(storageVolumeInfo) as File
                        total += file.totalSpace
                        free += file.usableSpace
                    }
                }
                return Pair(total - free, total)
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure, used is reported as zero and total is whatever had been summed
                // before the exception.
                return Pair(0L, total)
            }

        } else {
            var total = 0L
            var used = 0L
            try {
                val getVolumes = storageManager.javaClass.getDeclaredMethod("getVolumes")
                val volumeInfos = getVolumes.invoke(storageManager) as List<*>
                for (volumeInfo in volumeInfos) {
                    val getType = volumeInfo!!.javaClass.getField("type")
                    // Only volumes whose type field equals 1 are counted. total comes from
                    // StorageStatsManager on API 26 and later and from getPrimaryStorageSize on
                    // 25; otherwise it stays as it was.
                    if (getType.getInt(volumeInfo) == 1) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            val getFsUuid = volumeInfo.javaClass.getDeclaredMethod("getFsUuid")
                            val fsUuid = getFsUuid.invoke(volumeInfo) as String?
                            val uUID = if (fsUuid == null) StorageManager.UUID_DEFAULT else UUID.fromString(fsUuid)
                            val storageStatsManager = ContextCompat.getSystemService(context, StorageStatsManager::class.java)!!
                            total = storageStatsManager.getTotalBytes(uUID)
                        } else if (Build.VERSION.SDK_INT >= 25) {
                            val method = storageManager.javaClass.getMethod("getPrimaryStorageSize")
                            total = method.invoke(storageManager) as Long
                        }
                        val isMountedReadable = volumeInfo.javaClass.getDeclaredMethod("isMountedReadable")
                        val readable = isMountedReadable.invoke(volumeInfo) as Boolean

                        if (readable) {
                            val getPath = volumeInfo.javaClass.getDeclaredMethod("getPath")
                            val file = getPath.invoke(volumeInfo) as File?
                            if (file != null) {
                                // total is replaced by the path's totalSpace only while it is
                                // still zero. Each readable volume then adds total minus its
                                // freeSpace to used.
                                if (total == 0L) {
                                    total = file.totalSpace
                                }
                                used += total - file.freeSpace
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // If an exception stopped the loop, the sums reached so far are returned.
            return Pair(used, total)
        }
    }


    /**
     * 返回已使用容量
     */
    @Throws(Exception::class)
    private fun used(availableBlocks: Long, totalBlocks: Long): Long {
        // Called with byte counts rather than block counts; the result is simply their difference.
        return totalBlocks - availableBlocks
    }

    /**
     * 返回可移动设备的used和Total size
     */
    @Throws(Exception::class)
    private fun getRemovableUsage(): Pair<Long, Long> {
        var used : Long = 0
        var total : Long = 0
        // With no mounted external storage, or a null volume list, both sums stay zero. Each
        // volume whose isRemovable returns true has its path measured with StatFs and its bytes
        // added, and the public methods are looked up again for every volume.
        if (SystemUtil.isExternalStorageMounted()) {
            // storage
            val storageManager = ContextCompat.getSystemService(context, StorageManager::class.java)!!
            val methodGetVolumeList = storageManager.javaClass.getMethod("getVolumeList")
            val result = methodGetVolumeList.invoke(storageManager) as Array<Any>?
            if (result != null) {
                // all storage devices
                for (ob in result) {
                    val methodIsRemovable = ob.javaClass.getMethod("isRemovable")
                    val isRemovable = methodIsRemovable.invoke(ob) as Boolean
                    if (isRemovable) {
                        // is sdcard
                        val methodGetPath = ob.javaClass.getMethod("getPath")
                        val obPath = methodGetPath.invoke(ob) as String
                        val statFs = StatFs(obPath)
                        val blockSize = statFs.blockSize.toLong()
                        val availableBlocks = statFs.freeBlocks.toLong()
                        val totalBlocks = statFs.blockCount.toLong()
                        total += totalBlocks * blockSize
                        used += (totalBlocks - availableBlocks) * blockSize
                    }
                }

            }
        }
        return Pair(used, total);
    }

    /**
     * Only delegates to readUsage, so any exception from the mounted-storage path surfaces here.
     */
    override fun compute(): Pair<Long, Long> {
        return readUsage()
    }
}

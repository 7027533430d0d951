package ralvitix.stat;

import java.util.Collection;
import java.util.Map;

public interface StatStore {
	
	/**
	 * 功能描述：添加统计内容
	 * @param insertTime 插入时间
	 * @param content 待统计的数据
	 */
    public void add(long insertTime, int priority, String content);
    /**
	 * 功能描述：添加统计内容
	 * @param insertTime 插入时间
	 * @param contents 待统计的数据
	 */
    public void add(long insertTime, int priority, Collection<String> contents);

    /**
     * 功能描述：删除expired时间以前的数据
     * @return 删除的个数
     */
    public int remove(long expiredTime);
    
    /**
     * 功能描述：删除ids对应的数据
     */
    public int remove(Collection<Integer> ids);

    /**
     * 功能描述：获取数据
     * @param insertTime 早于该时间插入的数据将被返回
     * @param priority 该优先级的数据将被返回
     * @param count 最多返回多少条数据
     */
    public Map<Integer, String> fetch(long insertTime, int priority, int count);

    /**
     * 限定数据规模
     * @return 删除的数据个数
     */
    public int limitSize(int maxSize);

    /**
	 * 功能描述：关闭已打开的数据库资源
	 */
    public void close();
}

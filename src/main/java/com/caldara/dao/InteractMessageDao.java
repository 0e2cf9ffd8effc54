/*
 * Reads and writes messages stored in two tables: t_interactmessage holds each message once, and
 * t_interactmessage_entity links a message to a student with a read flag and a next id, keyed by
 * the studentId-msgId string. Writes go through ORMLite createOrUpdate and update. Paging joins
 * both tables with raw SQL and rebuilds entity objects column by column. Every SQLException is
 * printed and turned into a neutral result: zero, a failed status, null or an empty list.
 */
package com.caldara.dao;

import com.caldara.utils.StringUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class InteractMessageDao {
    private DatabaseHelper helper;
    private Dao<InteractMessage,Integer> interactMessageDaoOpe;
    private Dao<InteractMessageEntity,String> interactMessageEntityDaoOpe;
    /**
     * Both DAOs come from the shared DatabaseHelper; if getDao throws, the exception is printed
     * and the fields stay null.
     */
    public InteractMessageDao() {
        //拿到帮助类的实例
        try {
            helper = DatabaseHelper.getHelper();
            //拿到指定表的操作类
            interactMessageDaoOpe = helper.getDao(InteractMessage.class);
            interactMessageEntityDaoOpe = helper.getDao(InteractMessageEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of rows ORMLite updated, or 0 when the update throws.
     */
    public int updateInteractMessageEntity(InteractMessageEntity item){
        int ret = 0;
        try {
            ret = interactMessageEntityDaoOpe.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }
    public Dao.CreateOrUpdateStatus createOrUpdateInteractMessageEntity(InteractMessageEntity item)
    {
        Dao.CreateOrUpdateStatus ret;
        try {
            ret = interactMessageEntityDaoOpe.createOrUpdate(item);
        } catch (SQLException e) {
            e.printStackTrace();
            // A status of not created, not updated and zero lines tells the caller nothing was
            // written.
            ret = new Dao.CreateOrUpdateStatus(false,false,0);
        }
        return ret;
    }
    /**
     * Builds the entity from ids, so its key is studentId-msgId, for example 7-42, and an existing
     * link with that key is overwritten, read flag included.
     */
    public Dao.CreateOrUpdateStatus createOrUpdateInteractMessageEntity(int studentId,int msgId,boolean isRead,int nextMsgId){
        Dao.CreateOrUpdateStatus ret;
        try {
            ret = interactMessageEntityDaoOpe.createOrUpdate(new InteractMessageEntity(studentId,msgId,isRead,nextMsgId));
        } catch (SQLException e) {
            e.printStackTrace();
            ret = new Dao.CreateOrUpdateStatus(false,false,0);
        }
        return ret;
    }

    /**
     * Inserts the message or replaces the row with the same id.
     */
    public Dao.CreateOrUpdateStatus createOrUpdateInteractMessage(InteractMessage message)
    {
        Dao.CreateOrUpdateStatus ret;
        try {
            ret = interactMessageDaoOpe.createOrUpdate(message);
        } catch (SQLException e) {
            e.printStackTrace();
            ret = new Dao.CreateOrUpdateStatus(false,false,0);
        }
        return ret;
    }

    /**
     * Returns up to number links for one student and message type, newest msgId first. With
     * afterId above zero, only messages whose msgId is below afterId are returned, so a caller can
     * pass the smallest msgId of the previous page to get the next one: with number 20 and afterId
     * 100, msgIds 99 and lower are read. An afterId of 0 or less returns the newest page.
     */
    public List<InteractMessageEntity> queryByPage(int studentId,long number,long msgType,int afterId){
        GenericRawResults<InteractMessageEntity> ret = null;
        String SQL_FIND_BYPAGE = "select a.*, b.*  from t_interactmessage a " +
                "inner join t_interactmessage_entity b " +
                "on a.msgId = b.msgId " +
                " where b.studentId=? and a.msgType=? order by a.msgId desc limit ?";
        String SQL_FIND_BYPAGE2 = "SELECT a.*, b.*  from t_interactmessage a " +
                "inner join t_interactmessage_entity b " +
                "on a.msgId = b.msgId " +
                " where b.studentId=? and a.msgId < ? and a.msgType=? order by a.msgId desc limit ?";
        // Maps each joined row by column name. Each column is offered to three switches, covering
        // the link's ids, the message fields and the link's own fields; names that none of them
        // match, such as id, are ignored.
        RawRowMapper<InteractMessageEntity> mapper = new RawRowMapper<InteractMessageEntity>() {
            @Override
            public InteractMessageEntity mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                InteractMessageEntity ret = new InteractMessageEntity();
                InteractMessage message = new InteractMessage();
                ret.setInteractMessage(message);
                for( int i = 0 ; i < columnNames.length ; ++i){
                    switch(columnNames[i]){
                        case InteractMessageEntity.STUDENTID:
                            // The row only gives the student id, so the student object carries
                            // just that id.
                            ret.setStudent(new StudentBean(StringUtil.strToInt(resultColumns[i])));
                            break;
                        case InteractMessageEntity.MESSAGEID:
                            message.setMsgId(StringUtil.strToInt(resultColumns[i]));
                            break;
                        default:
                            break;
                    }
                    switch(columnNames[i]){
                        case "msgName":
                            message.setMsgName(resultColumns[i]);
                            break;
                        case "msgType":
                            message.setMsgType(StringUtil.strToInt(resultColumns[i]));
                            break;
                        case "imgUrl1":
                            message.setImgUrl1(resultColumns[i]);
                            break;
                        case "imgUrl2":
                            message.setImgUrl2(resultColumns[i]);
                            break;
                        case "imgUrl3":
                            message.setImgUrl3(resultColumns[i]);
                            break;
                        case "soundUrl":
                            message.setSoundUrl(resultColumns[i]);
                            break;
                        case "isPersisted":
                            // Raw results come back as text, and only "1" counts as true.
                            message.setIsPersisted("1".equals(resultColumns[i]));
                            break;
                        case "msgContent":
                            message.setMsgContent(resultColumns[i]);
                            break;
                        case "msgReceiver":
                            message.setMsgReceiver(resultColumns[i]);
                            break;
                        case "msgSender":
                            message.setMsgSender(resultColumns[i]);
                            break;
                        case "msgTime":
                            message.setMsgTime(resultColumns[i]);
                            break;
                        default:
                            break;
                    }
                    switch (columnNames[i]){
                        case "isRead":
                            ret.setIsRead("1".equals(resultColumns[i]));
                            break;
                        case "nextMsgId":
                            ret.setNextMsgId(StringUtil.strToInt(resultColumns[i]));
                            break;
                        default:
                            break;
                    }
                }
                // The id column is not read; the key is rebuilt from the mapped student and
                // message ids.
                ret.makeId();
                return ret;
            }
        };
        try {
            // Bound values follow the order of the ? marks in each statement, so the second query
            // passes afterId between studentId and msgType.
            if(afterId > 0)
                ret = interactMessageDaoOpe.queryRaw(SQL_FIND_BYPAGE2,mapper, String.valueOf(studentId), String.valueOf(afterId),String.valueOf(msgType), String.valueOf(number));
            else
                ret = interactMessageDaoOpe.queryRaw(SQL_FIND_BYPAGE,mapper, String.valueOf(studentId), String.valueOf(msgType), String.valueOf(number));
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed query gives an empty list rather than null, so callers can iterate the
            // result either way.
            return new ArrayList<>();
        }
        List<InteractMessageEntity> list = new ArrayList<>();
        // Copies the lazily mapped rows into a list; an empty join gives an empty list.
        for(InteractMessageEntity entity : ret){
            list.add(entity);
        }
        return list;
    }
    /**
     * Passing afterId 0 selects the first-page query.
     */
    public List<InteractMessageEntity> queryByPage(int studentId,long number,int msgType){
        return queryByPage(studentId,number,msgType,0);
    }
    /**
     * Takes the composite key text, such as 7-42, and returns null when the row is absent or the
     * query fails.
     */
    public InteractMessageEntity queryEntityById(String id){
        InteractMessageEntity ret = null;
        try {
            ret = interactMessageEntityDaoOpe.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }
    public InteractMessage queryMessageById(int id){
        InteractMessage ret = null;
        try {
            ret = interactMessageDaoOpe.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Link rows are removed before messages; if the first delete throws, the messages are left in
     * place.
     */
    public void deleteAll(){
        DeleteBuilder<InteractMessage,Integer> delete = interactMessageDaoOpe.deleteBuilder();
        DeleteBuilder<InteractMessageEntity,String> deleteEntity = interactMessageEntityDaoOpe.deleteBuilder();
        try {
            deleteEntity.delete();
            delete.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllByStudentId(int studentId){
        try {
            final String SQL_DELETE_ENTITY = "delete from t_interactmessage_entity where studentId=?";
            final String SQL_DELETE_MESSAGE = "delete from t_interactmessage where exists(select * from t_interactmessage_entity where t_interactmessage_entity.msgId = t_interactmessage.msgId and t_interactmessage_entity.studentId=?)"
                    + " and not exists(select * from t_interactmessage_entity where t_interactmessage_entity.msgId = t_interactmessage.msgId and t_interactmessage_entity.studentId<>?)";
            // Messages are deleted first because the EXISTS subquery finds them through this
            // student's entity rows. Deleting the entities first would leave nothing to match.
            // A message that another student also has stays for that student.
            interactMessageDaoOpe.executeRaw(SQL_DELETE_MESSAGE,String.valueOf(studentId),String.valueOf(studentId));
            interactMessageDaoOpe.executeRaw(SQL_DELETE_ENTITY,String.valueOf(studentId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

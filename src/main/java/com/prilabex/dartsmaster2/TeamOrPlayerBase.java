/*
 * Holds the id and the name. The fields are protected so subclasses can assign them directly, as
 * the Team constructors and parcel reading do.
 */
package com.prilabex.dartsmaster2;

/**
 * What teams and players share: the database id and the name. Lists of entrants (leagues,
 * knockouts, statistics) hold either kind through this type.
 */
public abstract class TeamOrPlayerBase
{
    protected int id;
    protected String name;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}

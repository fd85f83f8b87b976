package com.renvotec.models;

import lombok.Data;

/**
 * Отдельный скилл
 */
@Data
public class Skill {
    private SkillBranch branch; // Категория, к которой принадлежит скилл
    private String name; // Название скилла
    private String description; // Описание скилла
    private int level; // Текущий уровень
    private int maxLevel; // Максимальный уровень
    private int requiredLevel; // Необходимый уровень игрока для прокачки
    private double cost; // Стоимость за уровень

    public Skill(SkillBranch branch, String name, String description, int maxLevel, int requiredLevel, double cost) {
        this.branch = branch;
        this.name = name;
        this.description = description;
        this.level = 0;
        this.maxLevel = maxLevel;
        this.requiredLevel = requiredLevel;
        this.cost = cost;
    }

    /**
     * Проверяет, можно ли повысить уровень скилла
     */
    public boolean canUpgrade(int playerLevel, double balance) {
        return level < maxLevel && playerLevel >= requiredLevel && balance >= getCostForNextLevel();
    }

    /**
     * Рассчитывает стоимость следующего уровня
     */
    public double getCostForNextLevel() {
        return cost * (level + 1);
    }

    /**
     * Повышает уровень скилла
     */
    public void upgrade() {
        if (level < maxLevel) {
            level++;
        }
    }

    /**
     * Проверяет, достигнут ли максимальный уровень
     */
    public boolean isMaxLevel() {
        return level >= maxLevel;
    }
}
